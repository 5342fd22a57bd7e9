/*
 * Runnable that AudioPlayer.onPrepared posts to its handler to enable the player's media
 * controller on that handler's thread.
 */
package com.drameria.badaronline.util;

class EnableControllerTask implements Runnable {
    final AudioPlayer player;

    EnableControllerTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controller.setEnabled(true);
    }
}
