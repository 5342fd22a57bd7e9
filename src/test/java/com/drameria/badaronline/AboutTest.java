/*
 * Robolectric test that opens the About section and checks its text and the intent each button
 * starts. click presses a view and then takes the next started activity Robolectric recorded,
 * consuming it, so the checks read intents in the order the buttons are pressed.
 */
package com.drameria.badaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static Intent click(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void theAboutSectionShowsItsTextAndEachButtonStartsItsIntent() throws Exception {
        MainActivity activity = Ui.startApp();
        Ui.chooseSection(activity, 4);
        String text = ((TextView) activity.findViewById(R.id.textView)).getText().toString();
        // The text must start with the app name and contain no "<", so markup in its source has
        // been rendered rather than shown raw.
        assertTrue(text, text.startsWith("Audio Lessons") && !text.contains("<"));

        // Share goes through a chooser: the chooser and its inner SEND intent, read from
        // EXTRA_INTENT, both carry the app name, and the text comes from text_share_app.
        Intent chooser = click(activity, R.id.btn_share);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Audio Lessons", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Audio Lessons", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.text_share_app), share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate and more-apps each open a store page as an ACTION_VIEW intent with that exact data
        // string.
        assertOpens("https://play.google.com/store/apps/details?id=com.drameria.badaronline",
                click(activity, R.id.btn_rate));
        assertOpens("https://play.google.com/store/apps/developer?id=Example+Studio",
                click(activity, R.id.btn_more_app));

        // Email also goes through a chooser; its inner SENDTO intent carries the support address
        // and a body of four newlines and a version line, encoded with Uri.encode.
        Intent email = click(activity, R.id.btn_email_developer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@example.com?body=" + android.net.Uri.encode("\n\n\n\nSent from Audio Lessons 1.0"),
                email.getDataString());

        // The three social buttons each open their page as an ACTION_VIEW intent.
        assertOpens("https://facebook.com/examplestudio", click(activity, R.id.buttton_facebook));
        assertOpens("https://twitter.com/examplestudio", click(activity, R.id.buttton_twitter));
        assertOpens("https://plus.google.com/+ExampleStudio", click(activity, R.id.buttton_gplus));
    }
}
