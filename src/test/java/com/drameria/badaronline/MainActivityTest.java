package com.drameria.badaronline;

import static org.junit.Assert.assertEquals;

import com.drameria.badaronline.models.Lesson;
import com.activeandroid.query.Select;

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
}
