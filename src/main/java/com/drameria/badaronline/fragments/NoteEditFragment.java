/*
 * Edits the note of the lesson that the hosting NoteActivity supplies. On start it loads any
 * existing Note for that lesson into the EditText. The save action writes the text back, creating
 * a Note if there is none, and then asks the activity to switch to mode 1, where the note is
 * shown. The fragment must be hosted by NoteActivity, because it casts getActivity() to reach the
 * lesson and the mode switch.
 */
package com.drameria.badaronline.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.drameria.badaronline.NoteActivity;
import com.drameria.badaronline.R;
import com.drameria.badaronline.models.Lesson;
import com.drameria.badaronline.models.Note;
import com.drameria.badaronline.util.Dialogs;

import java.util.Date;

public class NoteEditFragment extends Fragment {


    /**
     * Bound in bindNote and read in saveNote, so saving depends on onActivityCreated having run.
     */
    private EditText noteEditor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note_create, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        bindNote();
    }

    private void bindNote() {
        noteEditor = (EditText) getView().findViewById(R.id.editText);

        Lesson lesson = ((NoteActivity) getActivity()).getLesson();

        // executeSingle reads one row or gives null, so only one note per lesson is edited.
        Note note = new Select().from(Note.class)
                .where("lesson=?", lesson.getId())
                .executeSingle();

        if (note != null) {
            noteEditor.setText(note.note);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_note_edit, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_note:
                saveNote();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveNote() {
        String noteText = noteEditor.getText().toString();

        // Empty text is rejected with a toast and nothing is saved; text made only of spaces is
        // not empty and is saved.
        if (TextUtils.isEmpty(noteText)) {
            Dialogs.showToast(getActivity(), "Please write a note", Toast.LENGTH_SHORT);
        } else {

            Lesson lesson = ((NoteActivity) getActivity()).getLesson();
            // The note is queried again at save time rather than reused from bindNote.
            Note note = new Select().from(Note.class)
                    .where("lesson=?", lesson.getId())
                    .executeSingle();
            if (note == null) {
                note = new Note();
                note.lesson = lesson;
                note.note = noteText;
            } else {
                note.note = noteText;
                // lastModified is set only on an update; for a new Note it is left to the Note
                // model.
                note.lastModified = new Date();
            }
            note.save();

            Dialogs.showToast(getActivity(), "Note has been saved", Toast.LENGTH_SHORT);
            // switch back to showing the saved note
            ((NoteActivity) getActivity()).switchMode(1);
        }

    }
}
