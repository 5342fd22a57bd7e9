/*
 * Robolectric tests of lesson audio played from each row's context menu. A local HttpServer serves
 * files from stubs/audio-server and counts requests. The tests cover a first play that downloads
 * and a second that reuses the file, a download that finishes after the activity is recreated, a
 * download with no server running, and a play with no network. Ui.playable registers media info
 * for the target file so ShadowMediaPlayer can play it, and the file is deleted first so nothing
 * counts as downloaded.
 */
package com.drameria.badaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.drameria.badaronline.util.AudioPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/** Plays a lesson's audio from the Lesson section, with the audio server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Counts every request the server handles, so a test can tell whether a second play fetched
     * anything.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    /** Serves stubs/audio-server on the port of server_uri, as the README's server does. */
    private void startServer(Context context) throws Exception {
        // The port comes from the app's server_uri, so the app's requests reach this server, bound
        // to 127.0.0.1.
        int port = Uri.parse(context.getString(R.string.server_uri)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The request path is resolved under stubs/audio-server; a path with no such file
            // makes readAllBytes throw before any response headers are sent.
            Path file = Paths.get("stubs/audio-server", exchange.getRequestURI().getPath());
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // server stays null in tests that never start it.
        if (server != null) server.stop(0);
    }

    /** Lets the download run on its background thread until the condition holds. */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // Up to 200 rounds of 50 ms, about ten seconds; each round runs queued main-looper work so
        // the download's completion can post back. The final check is returned, so a timeout fails
        // the assert.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void aLessonIsDownloadedOnceThenPlayed() throws Exception {
        MainActivity activity = Ui.startApp();
        startServer(activity);
        File file = Ui.playable("lesson2.wav");
        file.delete();

        Ui.chooseContextItem(activity, 1, "Play audio");
        assertTrue(waitFor(() -> AudioPlayer.getInstance().isPlaying()));
        assertEquals(4044, file.length());
        // Request count after the first play; the second play must leave it unchanged, so the
        // stored file was reused, and playback is checked at once with no waiting.
        int downloads = requests.get();

        AudioPlayer.getInstance().stop();
        Ui.chooseContextItem(activity, 1, "Play audio");
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertEquals(downloads, requests.get());
    }

    @Test
    public void aDownloadThatEndsAfterARotationStillPlays() throws Exception {
        // Download tasks queue on a paused executor, so recreate happens while the download is
        // still pending; runAll then finishes it after the new activity exists.
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        ActivityController<MainActivity> app = Ui.launchApp();
        startServer(app.get());
        Ui.playable("lesson2.wav").delete();

        Ui.chooseContextItem(app.get(), 1, "Play audio");
        app.recreate();
        downloads.runAll();
        assertTrue(waitFor(() -> AudioPlayer.getInstance().isPlaying()));
    }

    @Test
    public void aFailedDownloadShowsItsToastAndPlaysNothing() throws Exception {
        MainActivity activity = Ui.startApp();
        // No server is started here, so fetching lesson3.wav fails and a toast shows instead of
        // playback.
        Ui.playable("lesson3.wav").delete();
        Ui.chooseContextItem(activity, 2, "Play audio");
        assertTrue(waitFor(() -> "Download audio failed".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void withoutANetworkNothingIsFetched() throws Exception {
        MainActivity activity = Ui.startApp();
        Ui.playable("lesson1.wav").delete();
        // Clears the shadow's active network, so getActiveNetworkInfo returns null and the
        // connectivity check sees no network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Ui.chooseContextItem(activity, 0, "Play audio");
        // Checked without waitFor, so the toast must already be shown when the context choice has
        // been handled.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
