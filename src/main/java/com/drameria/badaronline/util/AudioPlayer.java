/*
 * Single shared player that plays a lesson's downloaded audio file and reports playback state as
 * local broadcasts. init must run once before getInstance returns anything but null. play resets
 * the wrapped MediaPlayer, loads the file from the audio directory and starts it, while
 * onPrepared, onCompletion and onError send "playing_started" or "playing_stoped" intents. The
 * MediaController callbacks pass straight to the MediaPlayer, and when an anchor view is set
 * onPrepared attaches the controller and posts EnableControllerTask to enable it.
 */
package com.drameria.badaronline.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;

import com.drameria.badaronline.models.Lesson;

import java.io.File;
import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl {
    MediaController controller;
    private Context context;
    private static AudioPlayer instance;

    private MediaPlayer player;
    private View anchorView;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance, so init
     * must run on such a thread, and posted tasks run there.
     */
    private Handler handler = new Handler();

    private AudioPlayer(Context context){
        this.context = context;
        this.player = new MediaPlayer();
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.player.setOnPreparedListener(this);
        this.player.setOnCompletionListener(this);
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Later calls are ignored, so the first context passed is kept for every broadcast.
        if (instance == null) instance = new AudioPlayer(context);
    }

    public void play(Lesson lesson) throws IOException {
        File file = AppStorage.getAudioFile(lesson.audioFile);
        // reset returns the MediaPlayer to its idle state, which setDataSource requires when a
        // file was loaded before. prepare is synchronous, so start runs only once the file is
        // ready, and an unreadable file makes prepare throw IOException to the caller.
        this.player.reset();
        this.player.setDataSource(file.getAbsolutePath());
        this.player.prepare();
        this.player.start();
    }

    public void stop() {
        // After stop the player must be prepared again before it can start; play handles this
        // because it resets and prepares on each call.
        this.player.stop();
        Intent intent = new Intent();
        intent.setAction("playing_stoped");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // No audio session or buffering is reported; the controller always gets zero for both.
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return this.player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.e("PlayerUtil", "oncompletion");
        Intent intent = new Intent();
        intent.setAction("playing_stoped");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("PlayerUtil", "what:" + what + ", extra:" + extra);
        Intent intent = new Intent();
        intent.setAction("playing_stoped");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        // Returning false tells MediaPlayer that this listener did not handle the error.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("PlayerUtil", "onPrepared");
        Intent intent = new Intent();
        intent.setAction("playing_started");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

        if (this.anchorView != null) {
            this.controller.setAnchorView(this.anchorView);
            handler.post(new EnableControllerTask(this));
        }
    }

    @Override
    public void pause() {
        this.player.pause();
    }

    @Override
    public void seekTo(int pos) {
        this.player.seekTo(pos);
    }

    @Override
    public void start() {
        this.player.start();
    }
}
