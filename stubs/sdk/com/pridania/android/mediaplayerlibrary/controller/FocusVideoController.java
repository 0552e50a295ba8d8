// Stand-in for the player module's FocusVideoController (com.pridania.android.mediaplayerlibrary.controller,
// not served): the quiet overlay of a video in a feed. It shows a loading wheel, the title in full
// screen, and tells its PlaybackListener which action the item's own start button offers next.
package com.pridania.android.mediaplayerlibrary.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridania.android.mediaplayerlibrary.BaseController;
import com.pridania.android.mediaplayerlibrary.R;

public class FocusVideoController extends BaseController {

    public interface PlaybackListener {
        // paused or completed: the item offers play
        void onPlay();

        // playing: the item hides its button
        void onPause();

        // failed: the item offers a retry
        void onRetry();
    }

    private final TextView titleText;
    private final ProgressBar loading;
    private PlaybackListener listener;

    public FocusVideoController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.focus_video_player_controller, this, true);
        titleText = (TextView) findViewById(R.id.focus_video_title);
        loading = (ProgressBar) findViewById(R.id.focus_video_loading);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setOnFollowListener(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPlayerStateChanged(int playState) {
        loading.setVisibility(playState == 1 || playState == 5 || playState == 6 ? VISIBLE : GONE);
        if (listener == null) return;
        if (playState == 3) {
            listener.onPause();
        } else if (playState == 4 || playState == 7) {
            listener.onPlay();
        } else if (playState == -1) {
            listener.onRetry();
        }
    }

    @Override
    protected void onScreenModeChanged(int screenMode) {
        titleText.setVisibility(screenMode == 11 ? VISIBLE : GONE);
    }

    @Override
    protected void resetUi() {
        loading.setVisibility(GONE);
        titleText.setVisibility(GONE);
    }
}
