/*
 * Lists every saved note through a NoteAdapter and shows a text view in its place when there are
 * none. The list is filled by reloadNotes, which runs on each resume and after a delete. Tapping a
 * note opens NoteActivity in mode 1 to view it. The context menu either opens the note in mode 2
 * to edit it or deletes it at once.
 */
package com.drameria.badaronline.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.drameria.badaronline.NoteActivity;
import com.drameria.badaronline.R;
import com.drameria.badaronline.adapters.NoteAdapter;
import com.drameria.badaronline.models.Note;

import java.util.ArrayList;
import java.util.List;

public class NoteListFragment extends BaseListFragment {

    /**
     * Shown when the adapter holds no notes and hidden otherwise; reloadNotes sets its visibility.
     */
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    private void setupList() {

        emptyView = (TextView) getView().findViewById(R.id.textView);

        // The adapter starts empty until onResume calls reloadNotes.
        List<Note> notes = new ArrayList<>();
        NoteAdapter adapter = new NoteAdapter(getActivity(), notes);
        setListAdapter(adapter);
        registerForContextMenu(getListView());
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == android.R.id.list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

            Note note = ((NoteAdapter) getListAdapter()).getItem(info.position);
            // This reads note.lesson, so each listed note needs its lesson to be loadable for the
            // menu header.
            menu.setHeaderTitle(note.lesson.title);
            // Ids 0 and 1 are the values that onContextItemSelected switches on.
            menu.add(Menu.NONE, 0, 0, getString(R.string.action_edit_note));
            menu.add(Menu.NONE, 1, 1, getString(R.string.action_delete_note));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int id = item.getItemId();

        Note note = ((NoteAdapter) getListAdapter()).getItem(info.position);

        Intent intent;
        switch (id) {
            case 0:
                intent = new Intent(getActivity(), NoteActivity.class);
                // NoteActivity is given the lesson id rather than the note id, and it reaches the
                // note through the lesson.
                intent.putExtra("lesson_id", note.lesson.getId());
                // mode 2 opens the editor
                intent.putExtra("mode", 2);
                startActivity(intent);
                break;
            case 1:
                // Deletes without asking for confirmation, then reloads so that the row and the
                // empty view update.
                note.delete();
                reloadNotes();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Replaces the adapter contents with all Note rows, then sets emptyView from the new count.
     * For example, deleting the last note leaves a count of 0, which shows the empty text.
     */
    private void reloadNotes() {
        List<Note> notes = new Select().from(Note.class).execute();
        NoteAdapter adapter = (NoteAdapter) getListAdapter();
        adapter.clear();
        adapter.addItems(notes);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Note note = ((NoteAdapter) getListAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), NoteActivity.class);
        intent.putExtra("lesson_id", note.lesson.getId());
        // mode 1 shows the note
        intent.putExtra("mode", 1);
        startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume shows changes made while another screen was in front.
        reloadNotes();
    }
}
