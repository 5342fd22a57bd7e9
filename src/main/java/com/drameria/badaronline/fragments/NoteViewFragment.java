/*
 * Shows the note text for the lesson supplied by the hosting NoteActivity, with menu actions to
 * edit or delete it. Edit asks the activity to switch to mode 2, the editor. Delete removes every
 * Note row for that lesson, shows a toast and finishes the activity.
 */
package com.drameria.badaronline.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.drameria.badaronline.NoteActivity;
import com.drameria.badaronline.R;
import com.drameria.badaronline.models.Lesson;
import com.drameria.badaronline.models.Note;
import com.drameria.badaronline.util.Dialogs;

public class NoteViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        loadNote();
    }

    private void loadNote() {
        TextView noteView = (TextView) getView().findViewById(R.id.textView);

        Lesson lesson = ((NoteActivity) getActivity()).getLesson();

        // If no note matches, the text view keeps whatever text its layout gave it.
        Note note = new Select().from(Note.class)
                .where("lesson=?", lesson.getId())
                .executeSingle();

        if (note != null) {
            noteView.setText(note.note);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_note_view, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_note:
                // switch to the editor
                ((NoteActivity) getActivity()).switchMode(2);
                break;
            case R.id.action_delete_note:
                deleteNote();
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    private void deleteNote() {
        Lesson lesson = ((NoteActivity) getActivity()).getLesson();

        // The Delete matches by lesson, so every note of this lesson is removed, not only the one
        // shown.
        new Delete().from(Note.class).where("lesson=?", lesson.getId()).execute();

        Dialogs.showToast(getActivity(), "Note has been deleted", Toast.LENGTH_SHORT);
        // Finishing closes the activity, since no note is left to view.
        getActivity().finish();
    }

}
