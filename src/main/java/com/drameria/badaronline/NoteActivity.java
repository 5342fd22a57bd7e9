/*
 * Loads the lesson named by the "lesson_id" extra on each creation and swaps a note view or note
 * editor fragment into the content view. Fragments reach the lesson through getLesson, and
 * switchMode can be called again to change screens.
 */
package com.drameria.badaronline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.activeandroid.Model;
import com.drameria.badaronline.fragments.NoteEditFragment;
import com.drameria.badaronline.fragments.NoteViewFragment;
import com.drameria.badaronline.models.Lesson;

/**
 * Shows or edits the note of the lesson named by the "lesson_id" extra. It starts in the "mode"
 * extra: 1 shows the note, 2 opens the editor.
 */
public class NoteActivity extends AppCompatActivity {
    private Lesson lesson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded on every creation, before the first fragment is chosen.
        lesson = Model.load(Lesson.class, getIntent().getLongExtra("lesson_id", 0));
        if (savedInstanceState == null) {
            switchMode(getIntent().getIntExtra("mode", 1));
        }
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void switchMode(int mode) {
        // Any mode but 2, the default 1 included, shows the note; replace removes the previous
        // screen instead of stacking it.
        Fragment fragment = mode == 2 ? new NoteEditFragment() : new NoteViewFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commit();
    }
}
