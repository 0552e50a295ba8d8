// Stand-in for the player module's BaseController (com.pridania.android.mediaplayerlibrary, not served):
// the overlay a ChouVideoPlayer holds. It hears the player's state and screen mode, refreshes the
// progress every second while asked to, and turns drags into seek, brightness and volume changes
// while the player's controls are visible.
package com.pridania.android.mediaplayerlibrary;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;

public abstract class BaseController extends FrameLayout {

    protected PlayerControl playerControl;
    // the same player, under the name OfflineVideoController reads
    protected PlayerControl videoPlayer;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    private final int touchSlop;
    private float downX, downY;
    // 0 none, 1 seek, 2 brightness, 3 volume
    private int gesture;
    private long downPosition, seekTarget;
    private int downVolume;
    private float downBrightness;

    public BaseController(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVideoPlayerView(PlayerControl player) {
        playerControl = player;
        videoPlayer = player;
    }

    public void setPlayState(int playState) {
        onPlayerStateChanged(playState);
    }

    public void setScreenState(int screenMode) {
        onScreenModeChanged(screenMode);
    }

    public void reset() {
        resetUi();
    }

    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        post(progressTask);
    }

    protected void cancelUpdateProgressTimer() {
        removeCallbacks(progressTask);
    }

    protected abstract void onPlayerStateChanged(int playState);

    protected abstract void onScreenModeChanged(int screenMode);

    protected abstract void resetUi();

    protected void updateProgress() {
    }

    protected void showSeekProgress(long duration, int progress, boolean fromGesture) {
    }

    protected void hideChangePosition() {
    }

    protected void showChangeBrightness(int percent) {
    }

    protected void hideChangeBrightness() {
    }

    protected void showChangeVolume(int percent) {
    }

    protected void hideChangeVolume() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (playerControl == null || !playerControl.isControlsVisible()) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                gesture = 0;
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (gesture == 0) {
                    if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                        return super.onTouchEvent(event);
                    }
                    startGesture(Math.abs(dx) >= Math.abs(dy));
                    if (gesture == 0) {
                        return super.onTouchEvent(event);
                    }
                    // a drag is no tap
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveGesture(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == 0) {
                    return super.onTouchEvent(event);
                }
                endGesture();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startGesture(boolean horizontal) {
        if (horizontal) {
            if (playerControl.getDuration() > 0) {
                gesture = 1;
                downPosition = playerControl.getCurrentPosition();
                seekTarget = downPosition;
                cancelUpdateProgressTimer();
            }
        } else if (downX < getWidth() / 2f) {
            AppCompatActivity activity = PlayerUtils.getAppCompatActivity(getContext());
            if (activity != null) {
                gesture = 2;
                downBrightness = activity.getWindow().getAttributes().screenBrightness;
                if (downBrightness < 0) {
                    downBrightness = 0.5f;
                }
            }
        } else {
            gesture = 3;
            downVolume = playerControl.getVolume();
        }
    }

    private void moveGesture(float dx, float dy) {
        if (gesture == 1) {
            // the width of the view spans the whole video
            long duration = playerControl.getDuration();
            seekTarget = Math.max(0, Math.min(duration, downPosition + (long) (dx / getWidth() * duration)));
            showSeekProgress(duration, (int) (100f * seekTarget / duration), true);
        } else if (gesture == 2) {
            float brightness = Math.max(0.01f, Math.min(1f, downBrightness - dy / getHeight()));
            AppCompatActivity activity = PlayerUtils.getAppCompatActivity(getContext());
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness;
            activity.getWindow().setAttributes(params);
            showChangeBrightness((int) (brightness * 100));
        } else if (gesture == 3) {
            int max = playerControl.getMaxVolume();
            int volume = Math.max(0, Math.min(max, downVolume - (int) (dy / getHeight() * max)));
            playerControl.setVolume(volume);
            showChangeVolume(max == 0 ? 0 : 100 * volume / max);
        }
    }

    private void endGesture() {
        if (gesture == 1) {
            playerControl.seekTo(seekTarget);
            hideChangePosition();
            startUpdateProgressTimer();
        } else if (gesture == 2) {
            hideChangeBrightness();
        } else if (gesture == 3) {
            hideChangeVolume();
        }
        gesture = 0;
    }
}
