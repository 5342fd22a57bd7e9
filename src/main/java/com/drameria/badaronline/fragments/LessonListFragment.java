/*
 * Shows lessons in a list backed by LessonAdapter, and filterLessons reloads that list from the
 * database on resume, on search submit and after each toggle. A long-press opens a context menu
 * whose item ids 0 to 3 play audio, toggle completion, toggle the favourite, or open NoteActivity.
 * Each label is chosen by whether a Completed, Favorite or Note row exists for the lesson. Playing
 * audio either plays the stored file or starts a DownloadTask, and DownloadReceiver then calls
 * playAudio again when the completion broadcast arrives. The receiver is registered in onResume
 * and unregistered in onPause, so broadcasts sent while the fragment is paused do not reach it.
 */
package com.drameria.badaronline.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.drameria.badaronline.LessonActivity;
import com.drameria.badaronline.NoteActivity;
import com.drameria.badaronline.R;
import com.drameria.badaronline.adapters.LessonAdapter;
import com.drameria.badaronline.download.DownloadTask;
import com.drameria.badaronline.models.Completed;
import com.drameria.badaronline.models.Favorite;
import com.drameria.badaronline.models.Lesson;
import com.drameria.badaronline.models.Note;
import com.drameria.badaronline.util.AppStorage;
import com.drameria.badaronline.util.AudioPlayer;
import com.drameria.badaronline.util.ConnectivityHelper;
import com.drameria.badaronline.util.Dialogs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LessonListFragment extends BaseListFragment {

    /**
     * Set from the lesson whose context item was last chosen; playAudio reads it, including when a
     * download finishes later. It is kept across a rotation in the saved state.
     */
    private Long lessonId;
    /**
     * Non-null only between onResume and onPause; one instance is registered for all three
     * download actions.
     */
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lesson_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getLong would give 0 for a missing key, so the containsKey check keeps lessonId null
        // when nothing was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey("lesson_id"))
            lessonId = savedInstanceState.getLong("lesson_id");
        setHasOptionsMenu(true);
        // The adapter starts empty; rows appear once onResume calls filterLessons.
        setupAdapter();
        // Long-presses on the list are then routed through onCreateContextMenu and
        // onContextItemSelected.
        registerForContextMenu(getListView());
    }

    private void setupAdapter() {
        List<Lesson> lessons = new ArrayList<>();
        LessonAdapter adapter = new LessonAdapter(getActivity(), lessons);
        setListAdapter(adapter);
    }

    /**
     * Replaces the adapter contents with lessons whose title contains the query, or with all
     * lessons when the query is null or empty. For example, "abc" becomes "%abc%" and matches any
     * title containing abc. The text is passed as a bound argument rather than spliced into the
     * SQL, though % and _ typed by the user still act as LIKE wildcards.
     */
    final void filterLessons(String query) {

        List<Lesson> lessons = new ArrayList<>();
        if (!TextUtils.isEmpty(query)) {
            query = "%" + query + "%";
            lessons = new Select()
                    .from(Lesson.class)
                    .where("title LIKE ?", query)
                    .execute();
        } else {
            lessons = new Select().from(Lesson.class)
                    .execute();
        }

        // The cast relies on setupAdapter having installed a LessonAdapter first.
        LessonAdapter adapter = (LessonAdapter) getListAdapter();
        adapter.clear();
        adapter.addItems(lessons);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_lesson_list, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }

        // Collapsing the search view restores the full list through SearchExpandListener.
        MenuItemCompat.setOnActionExpandListener(searchItem,
                new SearchExpandListener(this));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the lesson list builds this menu; the lookups below cost three queries per
        // long-press.
        if (v.getId() == android.R.id.list) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Lesson lesson = ((LessonAdapter) getListAdapter()).getItem(info.position);

            // Each lookup only picks which label of a pair is shown. The item ids stay fixed at 0
            // to 3, so onContextItemSelected can switch on them whatever the label says.
            Completed completed = Completed.findByLesson(lesson.getId());
            Favorite favorite = Favorite.findByLesson(lesson.getId());
            Note note = Note.findByLesson(lesson.getId());

            menu.setHeaderTitle(lesson.title);

            menu.add(Menu.NONE, 0, 0, getString(R.string.action_play_audio));

            if (completed != null)
                menu.add(Menu.NONE, 1, 1, getString(R.string.action_mark_incompleted));
            else
                menu.add(Menu.NONE, 1, 1, getString(R.string.action_mark_completed));

            if (favorite != null)
                menu.add(Menu.NONE, 2, 2, getString(R.string.action_remove_favorite));
            else
                menu.add(Menu.NONE, 2, 2, getString(R.string.action_favorite));

            if (note != null)
                menu.add(Menu.NONE, 3, 3, getString(R.string.action_view_note));
            else
                menu.add(Menu.NONE, 3, 3, getString(R.string.action_create_note));

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int id = item.getItemId();

        Lesson lesson = ((LessonAdapter) getListAdapter()).getItem(info.position);
        // Stored before the switch so that playAudio, and a download callback arriving later, know
        // which lesson to use.
        lessonId = lesson.getId();

        Intent intent;
        switch (id) {
            case 0:
                playAudio();
                break;
            case 1:
                Completed.toggle(lesson.getId());
                // Reloads with an empty query, so any active search filter is dropped after the
                // toggle.
                filterLessons("");
                break;
            case 2:
                // Looked up before the toggle, so a non-null result means the toggle has just
                // removed the favourite, which picks the toast below.
                Favorite favorite = Favorite.findByLesson(lesson.getId());
                Favorite.toggle(lesson.getId());
                filterLessons("");
                if (favorite != null)
                    Dialogs.showToast(getActivity(), "Removed from favorite", Toast.LENGTH_SHORT);
                else
                    Dialogs.showToast(getActivity(), "Added to favorite", Toast.LENGTH_SHORT);
                break;
            case 3:
                Note note = Note.findByLesson(lesson.getId());
                intent = new Intent(getActivity(), NoteActivity.class);
                intent.putExtra("lesson_id", lesson.getId());
                // mode 1 shows the existing note, mode 2 opens the editor
                if (note != null)
                    intent.putExtra("mode", 1);
                else
                    intent.putExtra("mode", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Lesson lesson = ((LessonAdapter) getListAdapter()).getItem(position);
        Intent intent = new Intent(getActivity(), LessonActivity.class);
        intent.putExtra("lesson_id", lesson.getId());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list match the database each time the fragment comes
        // back to the foreground.
        filterLessons("");

        // A fresh receiver is made on each resume. Registering it three times with separate
        // filters lets it receive all three actions, and the single unregisterReceiver call in
        // onPause removes all of those registrations.
        receiver = new DownloadReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("download_complete"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("download_progress"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("download_failed"));

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set, which matches the containsKey check in onActivityCreated.
        if (lessonId != null) outState.putLong("lesson_id", lessonId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps a pause that had no matching resume from unregistering anything.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Needs lessonId to have been set by a context item or restored from saved state. If the audio
     * file is missing locally and the device is online, it downloads the file, and the resulting
     * broadcast calls this method again, which then finds the file and plays it.
     */
    final void playAudio() {
        Lesson lesson = Model.load(Lesson.class, lessonId);

        // The URL is the server_uri string resource followed by "audio/" and the lesson's file
        // name, and DownloadTask gets both the URL and the bare file name.
        String uri = getString(R.string.server_uri) + "audio/" + lesson.audioFile;
        File file = AppStorage.getAudioFile(lesson.audioFile);
        Log.e("LessonListFragment", "file: " + file.getAbsolutePath());
        if (!file.exists()) {
            if (ConnectivityHelper.isConnected(getActivity())) {
                Log.d("LessonListFragment", "File not exists. Downloading: " + uri);
                // The dialog stays open until DownloadReceiver dismisses it on completion or
                // failure.
                Dialogs.showProgress(getActivity(), "", "Downloading audio ...");
                new DownloadTask(getActivity()).execute(uri, lesson.audioFile);
            } else {
                Dialogs.showToast(getActivity(), "No internet connection", Toast.LENGTH_SHORT);
            }
        } else {
            Log.d("LessonListFragment", "File exists. Playing: " + lesson.audioFile);
            try {
                AudioPlayer.getInstance().play(lesson);
            } catch (IOException e) {
                Log.e("LessonListFragment", "IOException " + e.getMessage() + " => " + file.getAbsolutePath());
                e.printStackTrace();
                // A file that cannot be played is removed, so the next play downloads it again.
                file.delete();
                Dialogs.showToast(getActivity(), "Play audio failed", Toast.LENGTH_SHORT);
            }
        }
    }

}
