/*
 * Robolectric tests of MainActivity: the opening section and title, each drawer entry, the
 * one-time lesson load, and the Stop action that follows playback.
 */
package com.drameria.badaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.activeandroid.query.Select;
import com.drameria.badaronline.fragments.AboutFragment;
import com.drameria.badaronline.fragments.CompletedFragment;
import com.drameria.badaronline.fragments.FavoriteFragment;
import com.drameria.badaronline.fragments.LessonListFragment;
import com.drameria.badaronline.fragments.NoteListFragment;
import com.drameria.badaronline.models.Lesson;
import com.drameria.badaronline.util.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheLessonSectionWithTheShippedLessons() throws Exception {
        MainActivity activity = Ui.startApp();
        assertEquals("Lesson", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Greetings", "Numbers", "Daily Life"), Ui.rows(activity));
    }

    @Test
    public void eachDrawerEntryShowsItsSectionAndTitle() throws Exception {
        MainActivity activity = Ui.startApp();
        String[] titles = {"Lesson", "Completed", "Note", "Favorite", "About"};
        Class<?>[] sections = {LessonListFragment.class, CompletedFragment.class,
                NoteListFragment.class, FavoriteFragment.class, AboutFragment.class};
        // Goes from About down to Lesson so that every choice is a change, Lesson included, which
        // already shows on start.
        for (int i = 4; i >= 0; i--) {
            Ui.chooseSection(activity, i);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(sections[i], shown.getClass());
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void aSecondStartAddsNoLessons() throws Exception {
        // Ui.startApp resets singletons but leaves stored data, so only the saved first_time flag
        // keeps the second start from loading again; three rows means the arrays were copied once.
        Ui.startApp();
        Ui.startApp();
        assertEquals(3, new Select().from(Lesson.class).execute().size());
    }

    @Test
    public void theStopActionShowsWhilePlayingAndStopsIt() throws Exception {
        MainActivity activity = Ui.startApp();
        assertFalse(Ui.actionBar(activity).findItem(R.id.action_stop).isVisible());
        // The file is copied into place first, so the play needs no download and the next assert
        // can check at once.
        Ui.downloaded("lesson1.wav");
        Ui.chooseContextItem(activity, 0, "Play audio");
        assertTrue(AudioPlayer.getInstance().isPlaying());
        // Stop becomes visible only after the playing broadcast reaches the receiver and the menu
        // is rebuilt.
        assertTrue(Ui.actionBar(activity).findItem(R.id.action_stop).isVisible());

        // Stopping must clear both the player and the Stop item.
        Ui.chooseAction(activity, R.id.action_stop);
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertFalse(Ui.actionBar(activity).findItem(R.id.action_stop).isVisible());
    }
}
