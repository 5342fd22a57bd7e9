/*
 * Test helper that drives the app through its views under Robolectric. launchApp clears the
 * Preferences, AudioPlayer and LocalBroadcastManager singletons by reflection so each start runs
 * as in a new process, and every action ends with idle so main-looper work is done before the
 * caller reads state. rows lays the list out before reading children, so row, tapRow and the
 * context menu helpers see only laid-out rows. The context helpers read the latest dialog
 * Robolectric recorded.
 */
package com.drameria.badaronline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.Model;
import com.drameria.badaronline.models.Lesson;
import com.drameria.badaronline.util.AppStorage;
import com.drameria.badaronline.util.AudioPlayer;
import com.drameria.badaronline.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user does: the drawer, list rows, context menus and the action bar. */
final class Ui {
    private Ui() {
    }

    /** Starts MainActivity as the app starts, in a new process: no singleton is set yet. */
    static MainActivity startApp() throws Exception {
        return launchApp().get();
    }

    /** As startApp, with the controller that can rotate the screen. */
    static ActivityController<MainActivity> launchApp() throws Exception {
        // Clearing the fields means the next getInstance or init builds fresh objects, so
        // receivers and player state from earlier tests are gone.
        clear(Preferences.class, "instance");
        clear(AudioPlayer.class, "instance");
        clear(LocalBroadcastManager.class, "mInstance");
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return app;
    }

    private static void clear(Class<?> type, String singleton) throws ReflectiveOperationException {
        // The field must be static, since set(null, null) writes it with no instance.
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity that the given one started last, as the system would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // Consumes the recorded intent, so a second follow reads the one started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** The lesson of the LessonActivity that the given activity started last. */
    static Lesson openedLesson(Activity from) {
        // Consumes the recorded intent too, and fails unless it targets LessonActivity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), next.getComponent().getClassName());
        return Model.load(Lesson.class, next.getLongExtra("lesson_id", 0));
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void chooseSection(MainActivity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The position is passed as the id too; MainActivity's click handler uses only the
        // position.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        idle();
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** The first text of each row, as the list shows it. */
    static List<String> rows(Activity activity) {
        ListView list = list(activity);
        // Measures and lays out at 480 by 2000 pixels so the ListView creates child views; rows
        // that fall below 2000 pixels get no child and are not listed.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    static View row(Activity activity, int position) {
        // Lays out first, because a list that has not been laid out has no children.
        rows(activity);
        return list(activity).getChildAt(position);
    }

    static void tapRow(Activity activity, int position) {
        ListView list = list(activity);
        // Passes the adapter's id for that position, so handlers that read the id see the row's
        // own.
        list.performItemClick(row(activity, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Long-presses the row and returns the labels of its context menu. */
    static List<String> contextMenu(Activity activity, int position) {
        // Under Robolectric the row's context menu shows as an AlertDialog whose list adapter
        // holds the item labels in menu order.
        list(activity).showContextMenuForChild(row(activity, position));
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) labels.add(items.getItem(i).toString());
        return labels;
    }

    /** Long-presses the row and chooses the context item with that label. */
    static void chooseContextItem(Activity activity, int position, String label) {
        // A missing label fails as an assertion naming it rather than as an index error.
        int index = contextMenu(activity, position).indexOf(label);
        if (index < 0) throw new AssertionError("no context item " + label);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The label's index is also the item's position in the dialog's list.
        items.performItemClick(null, index, index);
        idle();
    }

    /** The action bar's menu. */
    static Menu actionBar(Activity activity) {
        idle();
        // Idles first so a pending menu rebuild, such as one requested by
        // supportInvalidateOptionsMenu, has run before the menu is read.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    /** Registers the device's media info for the audio file, so that the player can play it. */
    static File playable(String audioFile) {
        File file = AppStorage.getAudioFile(audioFile);
        // The info is keyed by the file's absolute path, the path the player is given for this
        // lesson.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        return file;
    }

    /** The audio server's file, as if downloaded before. */
    static void downloaded(String audioFile) throws IOException {
        // Copies from stubs/audio-server/audio and replaces any earlier copy, so the file is
        // present before any play.
        Files.copy(Paths.get("stubs/audio-server/audio", audioFile), playable(audioFile).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    static void chooseAction(Activity activity, int id) {
        // Runs the action as a tap would, then idles so its effects have finished.
        actionBar(activity).performIdentifierAction(id, 0);
        idle();
    }
}
