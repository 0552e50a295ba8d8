/*
 * Turns Handler messages into AudioPlayerWrapper actions: what 1 starts a fresh player, what 2
 * releases it, and other values are ignored.
 */
package com.aliyun.recorder.audio;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler implements Handler.Callback {

    final AudioPlayerWrapper player;

    PlayerMessageHandler(AudioPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            player.startPlayer();
        } else if (message.what == 2) {
            player.releasePlayer();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
