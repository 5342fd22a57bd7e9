/*
 * Robolectric tests of lesson notes: creating one from a row's context menu, refusing an empty
 * one, editing, deleting, and the Note section's list. writeNote and save go through
 * NoteActivity's editor and its save action, and shown reads the text the note view displays. A
 * lesson's context menu labels tell whether it has a note.
 */
package com.drameria.badaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NoteJobsTest {

    /** Writes a note from the lesson's context menu and returns the NoteActivity showing it. */
    private static NoteActivity writeNote(MainActivity activity, int row, String text) throws Exception {
        Ui.chooseContextItem(activity, row, "Create note");
        NoteActivity notes = (NoteActivity) Ui.follow(activity);
        save(notes, text);
        return notes;
    }

    /**
     * Types the text and triggers save through the action bar of whichever note screen is open.
     */
    private static void save(Activity notes, String text) {
        ((EditText) notes.findViewById(R.id.editText)).setText(text);
        Ui.chooseAction(notes, R.id.action_save_note);
    }

    private static String shown(Activity notes) {
        return ((TextView) notes.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void aNoteIsWrittenAndShownAndAnEmptyOneRefused() throws Exception {
        MainActivity activity = Ui.startApp();
        Ui.chooseContextItem(activity, 0, "Create note");
        NoteActivity notes = (NoteActivity) Ui.follow(activity);
        assertEquals("Greetings", notes.getLesson().title);
        // An empty save shows a toast and keeps the editor open, which the non-null editText
        // confirms.
        save(notes, "");
        assertEquals("Please write a note", ShadowToast.getTextOfLatestToast());
        assertNotNull(notes.findViewById(R.id.editText));

        save(notes, "Say hello");
        assertEquals("Say hello", shown(notes));
        // Once saved, the lesson's context menu offers View note in place of Create note.
        assertTrue(Ui.contextMenu(activity, 0).contains("View note"));
    }

    @Test
    public void editChangesTheNote() throws Exception {
        NoteActivity notes = writeNote(Ui.startApp(), 1, "One to ten");
        // Edit opens the editor filled with the saved text.
        Ui.chooseAction(notes, R.id.action_edit_note);
        assertEquals("One to ten", ((EditText) notes.findViewById(R.id.editText)).getText().toString());
        save(notes, "One to twenty");
        assertEquals("One to twenty", shown(notes));
    }

    @Test
    public void deleteRemovesTheNoteAndClosesTheScreen() throws Exception {
        MainActivity activity = Ui.startApp();
        NoteActivity notes = writeNote(activity, 2, "Shopping");
        Ui.chooseAction(notes, R.id.action_delete_note);
        // Delete finishes the note screen, and the lesson's menu goes back to Create note.
        assertTrue(notes.isFinishing());
        assertTrue(Ui.contextMenu(activity, 2).contains("Create note"));
    }

    @Test
    public void theNoteSectionListsOpensEditsAndDeletesNotes() throws Exception {
        MainActivity activity = Ui.startApp();
        writeNote(activity, 1, "One to ten");
        // Drawer position 2 is the Note section.
        Ui.chooseSection(activity, 2);
        assertEquals(Collections.singletonList("Numbers"), Ui.rows(activity));
        // A note row's textView2 shows the note's text.
        assertEquals("One to ten", ((TextView) Ui.row(activity, 0).findViewById(R.id.textView2)).getText());

        Ui.tapRow(activity, 0);
        // A tap in the Note list starts the note view for that lesson.
        assertEquals("One to ten", shown(Ui.follow(activity)));
        Ui.chooseContextItem(activity, 0, "Edit note");
        save(Ui.follow(activity), "One to five");
        // Choosing the section again rebuilds the list, so the row shows the edited text.
        Ui.chooseSection(activity, 2);
        assertEquals("One to five", ((TextView) Ui.row(activity, 0).findViewById(R.id.textView2)).getText());

        Ui.chooseContextItem(activity, 0, "Delete note");
        assertEquals(Collections.emptyList(), Ui.rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
    }
}
