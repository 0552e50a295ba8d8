/*
 * Wraps a native audio player: prepare only records the source and playback settings, and each
 * start throws away any existing player and builds a fresh one from them, so new settings take
 * effect on the next play. play and stop serialize on one lock, while a Handler routes messages
 * through PlayerMessageHandler to the same start and release steps.
 */
package com.aliyun.recorder.audio;

import android.os.Handler;

import com.duanqu.qupai.audio.NativeAudioPlayer;

/**
 * 音频播放
 */
public class AudioPlayerWrapper {
    private Object lock = new Object();
    private boolean prepared;
    private String path;
    private NativeAudioPlayer player;
    private Handler handler;
    private long startOffset;
    private long endOffset;
    private long length;
    private float speed = 1.0f;
    private boolean loop;

    public AudioPlayerWrapper() {
        PlayerMessageHandler playerMessageHandler = new PlayerMessageHandler(this);
        handler = new Handler(playerMessageHandler);
    }

    public void prepare(final String path,
                        final long startOffset, final long endOffset,
                        final long length, float speed, final boolean loop) {

        this.path = path;

        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.length = length;
        this.speed = speed;
        this.loop = loop;

        // Until prepare has run once, startPlayer does nothing, so calling play first is silent.
        prepared = true;
    }

    final void startPlayer() {
        if (prepared) {
            // Releasing first makes a repeated play restart on a new player instead of leaving the
            // old one running.
            releasePlayer();
            player = new NativeAudioPlayer();

            int audioTrackHandler = player.addSource(this.path,
                    this.startOffset, this.endOffset, this.length,
                    this.loop);
            player.init();
            // The tempo passed is the reciprocal of speed, so a speed of 2.0 sets tempo 0.5.
            player.setTempo(audioTrackHandler, 1/this.speed);
            player.play();
        }
    }

    public void play() {
        synchronized (lock) {
            startPlayer();
        }
    }

    final void releasePlayer() {
        if (player != null) {
            player.pause();
            player.release();
            player.dispose();
            // Clearing the field makes a second stop or release a no-op.
            player = null;
        }
    }

    public void stop() {
        synchronized (lock) {
            releasePlayer();
        }
    }

    /**
     * Only the current player gets the callback; each play builds a new player, so set it after
     * play.
     */
    public void setAudioCallback(NativeAudioPlayer.AudioCallback audioCallback) {
        if (player != null) {
            player.setCallback(audioCallback);
        }
    }
}
