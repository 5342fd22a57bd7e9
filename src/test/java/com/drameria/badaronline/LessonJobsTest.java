/*
 * Robolectric tests of per-lesson jobs in the lists: title search, marking completed, favorites,
 * and toggles that undo themselves. Each test starts the app fresh through Ui.startApp, acts
 * through the action bar, row context menus and the drawer, then reads rows back from the laid-out
 * list. The last test also queries the Favorite and Completed tables directly.
 */
package com.drameria.badaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.drameria.badaronline.models.Completed;
import com.drameria.badaronline.models.Favorite;
import com.drameria.badaronline.models.Lesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {

    @Test
    public void searchListsMatchingTitlesAndCollapsingListsAll() throws Exception {
        MainActivity activity = Ui.startApp();
        MenuItem search = Ui.actionBar(activity).findItem(R.id.action_search);
        // The item is expanded before its SearchView gets the query; the query is submitted, and
        // "umb" matches only inside "Numbers".
        search.expandActionView();
        ((SearchView) MenuItemCompat.getActionView(search)).setQuery("umb", true);
        assertEquals(Collections.singletonList("Numbers"), Ui.rows(activity));

        // Collapsing must bring back all three titles in their original order.
        search.collapseActionView();
        assertEquals(Arrays.asList("Greetings", "Numbers", "Daily Life"), Ui.rows(activity));
    }

    @Test
    public void aCompletedLessonIsMarkedAndListedUntilItsMarkIsRemoved() throws Exception {
        MainActivity activity = Ui.startApp();
        Ui.chooseContextItem(activity, 1, "Mark as completed");
        // imageView2 is the completed mark: hidden on row 0, shown on the marked row 1.
        assertEquals(View.GONE, Ui.row(activity, 0).findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.VISIBLE, Ui.row(activity, 1).findViewById(R.id.imageView2).getVisibility());

        // Drawer position 1 is the Completed section.
        Ui.chooseSection(activity, 1);
        assertEquals(Collections.singletonList("Numbers"), Ui.rows(activity));
        String date = ((TextView) Ui.row(activity, 0).findViewById(R.id.textView2)).getText().toString();
        assertTrue(date, date.startsWith("Completed on "));
        // A tap in the Completed list opens that lesson's LessonActivity.
        Ui.tapRow(activity, 0);
        assertEquals("Numbers", Ui.openedLesson(activity).title);

        Ui.chooseContextItem(activity, 0, "Mark as not completed");
        assertEquals(Collections.emptyList(), Ui.rows(activity));
        // With no rows left, the activity's textView becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void aFavoriteIsListedUntilRemoved() throws Exception {
        MainActivity activity = Ui.startApp();
        Ui.chooseContextItem(activity, 2, "Add to favorite");
        assertEquals("Added to favorite", ShadowToast.getTextOfLatestToast());

        // Drawer position 3 is Favorite; row 2 in the Lesson list was Daily Life.
        Ui.chooseSection(activity, 3);
        assertEquals(Collections.singletonList("Daily Life"), Ui.rows(activity));
        Ui.tapRow(activity, 0);
        assertEquals("Daily Life", Ui.openedLesson(activity).title);
        Ui.chooseContextItem(activity, 0, "Remove from favorite");
        assertEquals(Collections.emptyList(), Ui.rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
    }

    @Test
    public void aToggleSecondCallUndoesTheFirst() throws Exception {
        MainActivity activity = Ui.startApp();
        // Each choice is found by its label, so finding the opposite label on the next long-press
        // also shows that the state flipped.
        Ui.chooseContextItem(activity, 0, "Add to favorite");
        Ui.chooseContextItem(activity, 0, "Remove from favorite");
        assertEquals("Removed from favorite", ShadowToast.getTextOfLatestToast());
        Ui.chooseContextItem(activity, 0, "Mark as completed");
        Ui.chooseContextItem(activity, 0, "Mark as not completed");

        // The lesson id is read from the adapter, and both tables must have no row for it, not
        // only an unmarked row.
        Long id = ((Lesson) Ui.list(activity).getItemAtPosition(0)).getId();
        assertNull(Favorite.findByLesson(id));
        assertNull(Completed.findByLesson(id));
        assertEquals(View.GONE, Ui.row(activity, 0).findViewById(R.id.imageView2).getVisibility());
    }
}
