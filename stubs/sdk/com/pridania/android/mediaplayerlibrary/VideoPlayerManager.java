// Stand-in for the player module's VideoPlayerManager (com.pridania.android.mediaplayerlibrary, not
// served): holds the one ChouVideoPlayer that plays. A player that starts replaces (and releases) the
// one before it. The callers use several names for each action; each is done once here.
package com.pridania.android.mediaplayerlibrary;

import android.content.Context;

import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;

public class VideoPlayerManager {

    private static VideoPlayerManager instance;

    private ChouVideoPlayer currentPlayer;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public void setCurrentVideoPlayer(ChouVideoPlayer player) {
        if (currentPlayer != player) {
            release();
            currentPlayer = player;
        }
    }

    /** The current player if it lives in the given activity, else null. */
    public ChouVideoPlayer getCurrentPlayer(Context activity) {
        if (currentPlayer != null
                && PlayerUtils.getAppCompatActivity(currentPlayer.getContext()) == PlayerUtils.getAppCompatActivity(activity)) {
            return currentPlayer;
        }
        return null;
    }

    public ChouVideoPlayer getPlayer(Context activity) {
        return getCurrentPlayer(activity);
    }

    public void pause() {
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    public void pausePlayer() {
        pause();
    }

    public void pausePlay() {
        pause();
    }

    public void resume() {
        if (currentPlayer != null && (currentPlayer.isPaused() || currentPlayer.isBufferingPaused())) {
            currentPlayer.restart();
        }
    }

    public void resumePlayer() {
        resume();
    }

    public void resumePlay() {
        resume();
    }

    /** Saves the position, leaves full screen, frees the player and clears its controller. */
    public void release() {
        if (currentPlayer != null) {
            ChouVideoPlayer player = currentPlayer;
            currentPlayer = null;
            player.reset();
        }
    }

    public void releasePlayer() {
        release();
    }

    public void releaseVideoPlayer() {
        release();
    }

    public void releaseAll() {
        release();
    }

    public boolean isPlaying() {
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    public boolean isPlayerPlaying() {
        return isPlaying();
    }

    public boolean isVideoPlaying() {
        return isPlaying();
    }

    public boolean isPreparing() {
        return currentPlayer != null && currentPlayer.isPreparing();
    }

    public boolean isFullScreen() {
        return currentPlayer != null && currentPlayer.isFullScreen();
    }

    /** Back leaves full screen first: true when it did. */
    public boolean handleBackPressed() {
        return currentPlayer != null && currentPlayer.exitFullScreen();
    }

    public boolean onBackPressed() {
        return handleBackPressed();
    }
}
