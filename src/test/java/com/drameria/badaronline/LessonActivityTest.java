/*
 * Taps a lesson row, builds the LessonActivity it started, and checks that its WebView loaded that
 * lesson's HTML asset; the asset is then read to confirm its heading.
 */
package com.drameria.badaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

    @Test
    public void aTapOnALessonOpensItsPage() throws Exception {
        MainActivity activity = Ui.startApp();
        // Row 1 is the second shipped lesson, Numbers, whose page is lesson2.html.
        Ui.tapRow(activity, 1);
        LessonActivity lesson = (LessonActivity) Ui.follow(activity);

        WebView page = (WebView) lesson.findViewById(R.id.webView);
        // Only the URL is checked on the view; the asset's content is checked by reading the file
        // directly.
        assertEquals("file:///android_asset/lesson2.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = lesson.getAssets().open("lesson2.html")) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Numbers</h1>"));
        }
    }
}
