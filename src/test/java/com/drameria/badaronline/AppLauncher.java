/*
 * Starts MainActivity with no singleton reset, unlike Ui.startApp, then prints the action bar
 * title and, indented, the first text of each row in the shown list.
 */
package com.drameria.badaronline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command runs it to start the app under Robolectric and print
 * what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity activity = Ui.start(MainActivity.class);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (String row : Ui.rows(activity)) {
            System.out.println("  " + row);
        }
    }
}
