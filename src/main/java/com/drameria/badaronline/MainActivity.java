/*
 * Starts the app: it initializes ActiveAndroid, preferences and the audio player, copies the
 * lesson arrays into the lesson table once, then builds a drawer whose entries each swap a section
 * fragment into the container. A local broadcast receiver tracks whether audio is playing and
 * rebuilds the options menu, so the Stop item shows only while playback runs. Choosing Stop calls
 * the audio player directly.
 */
package com.drameria.badaronline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.activeandroid.ActiveAndroid;
import com.drameria.badaronline.adapters.IconAdapter;
import com.drameria.badaronline.fragments.AboutFragment;
import com.drameria.badaronline.fragments.BaseListFragment;
import com.drameria.badaronline.fragments.CompletedFragment;
import com.drameria.badaronline.fragments.FavoriteFragment;
import com.drameria.badaronline.fragments.LessonListFragment;
import com.drameria.badaronline.fragments.NoteListFragment;
import com.drameria.badaronline.menu.MenuItem2;
import com.drameria.badaronline.models.Lesson;
import com.drameria.badaronline.util.AudioPlayer;
import com.drameria.badaronline.util.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: a navigation drawer switches between the five sections, and a Stop action
 * shows in the action bar while audio plays.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Drawer icons in section order; the array's length sets how many drawer entries are built,
     * and entry i here is position i in selectSection.
     */
    private static final int[] ICONS = {R.drawable.ic_lesson, R.drawable.ic_completed,
            R.drawable.ic_note, R.drawable.ic_favorite, R.drawable.ic_about};

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * True between a "playing_started" broadcast and the next other broadcast this receiver gets;
     * read each time the menu is rebuilt.
     */
    private boolean playing;

    private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered for two actions, so any action but "playing_started"
            // clears the flag; invalidating the menu makes onCreateOptionsMenu run again with the
            // new value.
            playing = "playing_started".equals(intent.getAction());
            supportInvalidateOptionsMenu();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run before loadLessonsOnFirstRun, which reads Preferences.getInstance() and saves
        // Lesson models.
        ActiveAndroid.initialize(this);
        Preferences.init(this);
        AudioPlayer.init(this);
        loadLessonsOnFirstRun();

        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        List<MenuItem2> items = new ArrayList<>();
        // Each MenuItem2 gets its drawer position with its icon; the same position plus one is the
        // section number that onSectionAttached turns back into a title index.
        for (int i = 0; i < ICONS.length; i++) {
            items.add(new MenuItem2(i, ICONS[i]));
        }
        drawerList.setAdapter(new IconAdapter(this, R.layout.item_drawer, items));
        drawerList.setOnItemClickListener(this);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One receiver under two filters; the single unregisterReceiver in onDestroy removes both
        // registrations.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.registerReceiver(playerReceiver, new IntentFilter("playing_started"));
        broadcasts.registerReceiver(playerReceiver, new IntentFilter("playing_stoped"));

        // After recreation the fragment manager restores the shown section, so selecting again
        // would reset it to the Lesson list.
        if (savedInstanceState == null) {
            selectSection(0);
        }
    }

    /**
     * Fills the lesson table from the lesson arrays once, on the app's first run.
     */
    private void loadLessonsOnFirstRun() {
        Preferences preferences = Preferences.getInstance();
        // The flag defaults to true, so a new install loads the lessons; it is written false only
        // after the loop has saved every row.
        if (!preferences.loadPreference("first_time", true)) return;
        Resources r = getResources();
        String[] titles = r.getStringArray(R.array.lesson_titles);
        String[] audioFiles = r.getStringArray(R.array.lesson_audio_files);
        String[] htmlFiles = r.getStringArray(R.array.lesson_html_files);
        // The three arrays are read in step by index: audioFiles and htmlFiles need at least as
        // many entries as titles, or the loop throws ArrayIndexOutOfBoundsException. Three titles
        // give three Lesson rows.
        for (int i = 0; i < titles.length; i++) {
            Lesson lesson = new Lesson();
            lesson.title = titles[i];
            lesson.audioFile = audioFiles[i];
            lesson.htmlFile = htmlFiles[i];
            lesson.save();
        }
        preferences.savePreference("first_time", false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's state once restoration has finished.
        drawerToggle.syncState();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectSection(position);
    }

    /**
     * Shows the section at the drawer position; list fragments read their number, 1 to 5, from
     * the "section_number" argument.
     */
    private void selectSection(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new LessonListFragment();
                break;
            case 1:
                fragment = new CompletedFragment();
                break;
            case 2:
                fragment = new NoteListFragment();
                break;
            case 3:
                fragment = new FavoriteFragment();
                break;
            // Any position past 3 falls here, so position 4 or any larger value shows
            // AboutFragment.
            default:
                fragment = new AboutFragment();
                break;
        }
        Bundle args = new Bundle();
        // Section numbers are one-based: drawer position 2 gives "section_number" 3, the Note
        // list.
        args.putInt("section_number", position + 1);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // BaseListFragment subclasses set the title themselves from their argument; for any other
        // fragment, here only AboutFragment, the title is set now.
        if (!(fragment instanceof BaseListFragment)) {
            onSectionAttached(position + 1);
        }
        drawerLayout.closeDrawer(drawerList);
    }

    public void onSectionAttached(int number) {
        // number is one-based, so section 1 reads getTitles()[0]; 0 or a number past the end of
        // the titles array throws.
        setTitle(MenuItem2.getTitles()[number - 1]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Stop is visible only while the receiver's flag says audio is playing.
        menu.findItem(R.id.action_stop).setVisible(playing);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer; only other items are
        // checked further.
        if (drawerToggle.onOptionsItemSelected(item)) return true;
        if (item.getItemId() == R.id.action_stop) {
            AudioPlayer.getInstance().stop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
