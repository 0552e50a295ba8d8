// Stand-in for the player module's PlayerControl (com.pridania.android.mediaplayerlibrary, not served):
// what a controller may ask of the player. Members are those ChouVideoPlayer implements.
package com.pridania.android.mediaplayerlibrary;

public interface PlayerControl {

    void setVideoPath(String videoPath);

    void start();

    void restart();

    void pause();

    void seekTo(long time);

    void setVolume(int volume);

    void setVolumeMode(boolean volumeOpenMode);

    void setSpeed(float speed);

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isNormalScreen();

    void setControlsVisible(Boolean controlsVisible);

    boolean isControlsVisible();

    int getMaxVolume();

    int getVolume();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    void setMirror(boolean mirror);

    void enterFullScreen();

    boolean exitFullScreen();
}
