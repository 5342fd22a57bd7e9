/*
 * Listens for local download broadcasts for a LessonListFragment. On completion it closes the
 * progress dialog and asks the fragment to play the audio. On failure it closes the dialog and
 * shows a toast.
 */
package com.drameria.badaronline.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drameria.badaronline.util.Dialogs;

class DownloadReceiver extends BroadcastReceiver {
    DownloadReceiver(LessonListFragment f) {
        fragment = f;
    }

    private final LessonListFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("download_complete".equals(intent.getAction())) {
            Dialogs.dismissProgress();
            // playAudio reads the fragment's stored lessonId, so the lesson picked before the
            // download started is the one played.
            fragment.playAudio();
        } else if ("download_progress".equals(intent.getAction())) {
            // progress updates are ignored
        } else if ("download_failed".equals(intent.getAction())) {
            Dialogs.dismissProgress();
            Dialogs.showToast(fragment.getActivity(), "Download audio failed", Toast.LENGTH_SHORT);
        }
    }
}
