/*
 * Adds a LessonFragment to the activity's content view; the fragment reads the lesson from the
 * intent.
 */
package com.drameria.badaronline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drameria.badaronline.fragments.LessonFragment;

/**
 * Hosts LessonFragment, which shows the page of the lesson named by the "lesson_id" extra.
 */
public class LessonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new LessonFragment()).commit();
        }
    }
}
