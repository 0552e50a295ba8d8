/*
 * Video playback overlay that inflates its control layout, forwards taps and seek-bar drags to the
 * attached PlayerControl, and redraws itself when the base controller reports player states and
 * screen modes. Player state callbacks drive the loading, error and play/pause visuals, and they
 * start or stop both progress updates and an eight-second hide timer that folds the top and bottom
 * bars away. Speed, mirror and volume are kept here as local state and pushed to the player on
 * each change, and leaving full screen puts speed and mirror back to normal. A video path may be
 * given before or after the player is attached.
 */
package com.pridania.android.mediaplayerlibrary.controller;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridania.android.mediaplayerlibrary.BaseController;
import com.pridania.android.mediaplayerlibrary.PlayerControl;
import com.pridania.android.mediaplayerlibrary.R;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;

public class VideoControllerView extends BaseController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private LinearLayout loadingLayout, errorLayout;
    private LinearLayout changePositionLayout, changeBrightnessLayout, changeVolumeLayout;
    private TextView changePositionText, positionText, durationText, speedButton, retryButton, mirrorButton;
    private ProgressBar changePositionProgress, changeBrightnessProgress, changeVolumeProgress;
    private ImageView backButton, volumeButton, playButton, fullScreenButton, reportButton;
    private SeekBar seekBar;
    private RelativeLayout topLayout;
    private LinearLayout bottomLayout;
    /**
     * Null until the first onPlayerStateChanged call, which is why it is a boxed Boolean rather
     * than a primitive.
     */
    private Boolean volumeOn;
    private Animation topExitAnim, bottomExitAnim;
    private Animation bottomEnterAnim, topEnterAnim;
    /**
     * Tracks whether the bars are currently shown, so a tap on the overlay can flip them.
     */
    private boolean topBottomVisible;
    /**
     * Last target position in milliseconds, computed on every seek-bar change and sent to the
     * player only when the drag ends.
     */
    private long seekPosition;
    private Context context;
    /**
     * Speed step from 1 to 5, where 3 is 1.0X; the label and the player speed are both derived
     * from it.
     */
    private int speedIndex = 3;
    private boolean mirrorEnabled = false;

    public VideoControllerView(@NonNull Context context) {
        super(context);
        this.context = context;
        // Must run after context is stored, because inflation uses it.
        initViews();
    }

    /**
     * Kept so a path set before a player is attached can be handed over in setVideoPlayerView.
     */
    private String pathUrl;

    /**
     * Callbacks for actions the host screen must handle itself: the full-screen change, back when
     * not in full screen, and the report button.
     */
    public interface VideoDetailListener {
        void onFullScreenChanged(boolean isFull);

        void onBackClick();

        void onReportClick();
    }

    private VideoDetailListener detailListener;

    public void setOnVideoDetailListener(VideoDetailListener listener) {
        detailListener = listener;
    }

    @Override
    public void setVideoPlayerView(PlayerControl player) {
        super.setVideoPlayerView(player);
        // Covers the order setPathUrl then setVideoPlayerView; an empty or null path is not
        // forwarded.
        if (pathUrl != null && !pathUrl.isEmpty()) {
            player.setVideoPath(pathUrl);
        }
    }

    private CountDownTimer hideTimer;

    private void initViews() {
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // below search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.at_video_player_controller, this, true);
        loadingLayout = (LinearLayout) findViewById(R.id.at_video_loading);
        changePositionText = (TextView) findViewById(R.id.at_video_change_position_current);
        changePositionProgress = (ProgressBar) findViewById(R.id.at_video_change_position_progress);
        changePositionLayout = (LinearLayout) findViewById(R.id.at_video_change_position);
        changeBrightnessProgress = (ProgressBar) findViewById(R.id.at_video_change_brightness_progress);
        changeBrightnessLayout = (LinearLayout) findViewById(R.id.at_video_change_brightness);
        changeVolumeProgress = (ProgressBar) findViewById(R.id.at_video_change_volume_progress);
        changeVolumeLayout = (LinearLayout) findViewById(R.id.at_video_change_volume);
        retryButton = (TextView) findViewById(R.id.at_video_retry);
        errorLayout = (LinearLayout) findViewById(R.id.at_video_error);
        backButton = (ImageView) findViewById(R.id.at_video_back);
        topLayout = (RelativeLayout) findViewById(R.id.at_video_top);
        positionText = (TextView) findViewById(R.id.at_video_position);
        seekBar = (SeekBar) findViewById(R.id.at_video_seek);
        durationText = (TextView) findViewById(R.id.at_video_duration);
        fullScreenButton = (ImageView) findViewById(R.id.at_video_full_screen);
        bottomLayout = (LinearLayout) findViewById(R.id.at_video_bottom);
        reportButton = (ImageView) findViewById(R.id.at_video_report);
        speedButton = (TextView) findViewById(R.id.at_video_speed);
        mirrorButton = (TextView) findViewById(R.id.at_video_mirror);
        volumeButton = (ImageView) findViewById(R.id.at_video_volume);
        playButton = (ImageView) findViewById(R.id.at_video_control);
        backButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Taps on the bare overlay arrive here with v == this and toggle the bars.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // In full screen, back only leaves full screen; the listener sees back only in normal
            // mode.
            if (playerControl.isFullScreen())
                playerControl.exitFullScreen();
            else if (detailListener != null) {
                detailListener.onBackClick();
            }
        } else if (v == playButton) {
            // Buffering while playing counts as playing, so the button pauses. States not named in
            // either branch, such as preparing, leave the tap with no effect.
            if (playerControl.isPlaying() || playerControl.isBufferingPlaying()) {
                playerControl.pause();
                playButton.setImageResource(R.mipmap.ic_video_play_round);
                // The speed button is greyed and loses its click listener while paused, and
                // regains both on restart.
                setIsSpeed(false);
            } else if (playerControl.isPaused() || playerControl.isBufferingPaused()
                    || playerControl.isCompleted() || playerControl.isError()) {
                // restart is used for paused, completed and error alike, so one tap also replays a
                // finished or failed video.
                playerControl.restart();
                playButton.setImageResource(R.mipmap.ic_video_pause_round);
                setIsSpeed(true);
            }
        } else if (v == volumeButton) {
            // volumeOn is first assigned in onPlayerStateChanged; before that the toggle starts
            // from the shared PlayerUtils flag.
            volumeOn = !(volumeOn != null ? volumeOn : PlayerUtils.volumeEnabled);
            if (volumeOn) {
                volumeButton.setImageResource(R.mipmap.ic_volume_on);
                playerControl.setVolumeMode(volumeOn);
            } else {
                volumeButton.setImageResource(R.mipmap.ic_volume_off);
                playerControl.setVolumeMode(volumeOn);
            }

        } else if (v == fullScreenButton) {
            if (playerControl.isNormalScreen())
                playerControl.enterFullScreen();
            else if (playerControl.isFullScreen())
                playerControl.exitFullScreen();
        } else if (v == retryButton) {
            playerControl.restart();
        } else if (v == reportButton) {
            if (detailListener != null)
                detailListener.onReportClick();
        } else if (v == speedButton) {
            cycleSpeed();
        } else if (v == mirrorButton) {
            // The mirror flag flips first and the button style then follows it: the dimmed style
            // marks mirroring as on.
            mirrorEnabled = !mirrorEnabled;
            if (mirrorEnabled) {
                mirrorButton.setTextColor(getResources().getColor(R.color.white40));
                mirrorButton.setBackground(getResources().getDrawable(R.drawable.vsui_shape_white40_2));
            } else {
                mirrorButton.setTextColor(getResources().getColor(R.color.white));
                mirrorButton.setBackground(getResources().getDrawable(R.drawable.vsui_shape_white_2));
            }
            playerControl.setMirror(mirrorEnabled);
        } else if (v == this) {
            // Buffering and preparing states are left out, so taps in those states do not show or
            // hide the bars.
            if (playerControl.isPlaying()
                    || playerControl.isCompleted()
                    || playerControl.isPaused()
                    || playerControl.isError()) {
                setTopBottomVisible(!topBottomVisible);
            }
        }
    }

    /**
     * Both branches set the same label for the current step and differ only in text color and in
     * whether taps reach cycleSpeed. An index outside 1 to 5 leaves the text unchanged.
     */
    private void setIsSpeed(boolean isSpeed) {
        if (isSpeed) {
            speedButton.setTextColor(getResources().getColor(R.color.white));
            speedButton.setOnClickListener(this);
            switch (speedIndex) {
                case 1:
                    speedButton.setText("倍数 0.5X");
                    break;
                case 2:
                    speedButton.setText("倍数 0.75X");
                    break;
                case 3:
                    speedButton.setText("倍数 1.0X");
                    break;
                case 4:
                    speedButton.setText("倍数 1.5X");
                    break;
                case 5:
                    speedButton.setText("倍数 2.0X");
                    break;
            }
        } else {
            speedButton.setOnClickListener(null);
            speedButton.setTextColor(getResources().getColor(R.color.white40));
            switch (speedIndex) {
                case 1:
                    speedButton.setText("倍数 0.5X");
                    break;
                case 2:
                    speedButton.setText("倍数 0.75X");
                    break;
                case 3:
                    speedButton.setText("倍数 1.0X");
                    break;
                case 4:
                    speedButton.setText("倍数 1.5X");
                    break;
                case 5:
                    speedButton.setText("倍数 2.0X");
                    break;
            }
        }

    }

    /**
     * Steps through 1, 2, 3, 4, 5 and wraps back to 1: from 3 (1.0X) three taps give 4, 5, then 1
     * (0.5X).
     */
    private void cycleSpeed() {
        speedButton.setTextColor(getResources().getColor(R.color.white));
        if (speedIndex >= 5) {
            speedIndex = 1;
        } else {
            speedIndex++;
        }
        applySpeed(speedIndex);
    }

    /**
     * Maps the step to a speed and its label; step 3 and any unknown value keep the default 1.0f,
     * so the player always gets a valid speed.
     */
    private void applySpeed(int index) {
        float newSpeed = 1.0f;
        switch (index) {
            case 1:
                newSpeed = 0.5f;
                speedButton.setText("倍数 0.5X");
                break;
            case 2:
                newSpeed = 0.75f;
                speedButton.setText("倍数 0.75X");
                break;
            case 3:
                speedButton.setText("倍数 1.0X");
                break;
            case 4:
                newSpeed = 1.5f;
                speedButton.setText("倍数 1.5X");
                break;
            case 5:
                newSpeed = 2.0f;
                speedButton.setText("倍数 2.0X");
                break;
            default:
                speedButton.setText("倍数 1.0X");
                break;
        }
        playerControl.setSpeed(newSpeed);
    }

    /**
     * Covers the order setVideoPlayerView then setPathUrl; the path is still stored for a later
     * player.
     */
    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
        if (playerControl != null)
            playerControl.setVideoPath(pathUrl);
    }

    public void startPlay() {
        // Does nothing when no player is attached yet, including leaving the button icon alone.
        if (playerControl != null) {
            playerControl.start();
            playButton.setImageResource(R.mipmap.ic_video_pause_round);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so this also runs when updateProgress sets the bar. Example:
        // progress 25 with duration 120000 ms gives 25 * 120000 / 100 = 30000 ms.
        seekPosition = (long) (progress * playerControl.getDuration() / 100f);
        showSeekProgress(playerControl.getDuration(), progress, false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates during a drag so they do not move the thumb back under the
        // finger.
        cancelUpdateProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once, to the position from the last onProgressChanged, then restarts the hide
        // countdown and the progress updates.
        playerControl.seekTo(seekPosition);
        startHideTimer();
        startUpdateProgressTimer();
    }

    @Override
    protected void onPlayerStateChanged(int playState) {
        // Volume mode is re-read on every state change from PlayerUtils.volumeEnabled, which
        // setVolumeMode keeps, so a toggle of the volume button lasts.
        volumeOn = PlayerUtils.volumeEnabled;
        // Re-applied on every state so the player always matches the stored volume flag.
        playerControl.setVolumeMode(volumeOn);
        if (volumeOn)
            volumeButton.setImageResource(R.mipmap.ic_volume_on);
        else
            volumeButton.setImageResource(R.mipmap.ic_volume_off);

        switch (playState) {
            // error
            case -1:
                cancelUpdateProgressTimer();
                // Hides both bars, then shows only the top bar again so the back button stays
                // reachable beside the error view.
                setTopBottomVisible(false);
                topLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(VISIBLE);
                break;
            // preparing
            case 1:
                loadingLayout.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
                break;
            // prepared
            case 2:
                startUpdateProgressTimer();
                break;
            // playing
            case 3:
                loadingLayout.setVisibility(GONE);
                playButton.setImageResource(R.mipmap.ic_video_pause_round);
                // Playing starts the countdown that hides the bars; pausing cancels it so the
                // controls stay up.
                startHideTimer();
                startUpdateProgressTimer();
                break;
            // paused
            case 4:
                loadingLayout.setVisibility(GONE);
                playButton.setImageResource(R.mipmap.ic_video_play_round);
                cancelHideTimer();
                cancelUpdateProgressTimer();
                break;
            // buffering while playing
            case 5:
                playButton.setImageResource(R.mipmap.ic_video_pause_round);
                startHideTimer();
                break;
            // buffering while paused
            case 6:
                playButton.setImageResource(R.mipmap.ic_video_play_round);
                cancelHideTimer();
                break;
            // completed
            case 7:
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                // Completion restarts playback right away, so the video loops; the speed is then
                // sent again for the current step.
                playerControl.restart();
                applySpeed(speedIndex);
                break;
        }
    }

    @Override
    protected void onScreenModeChanged(int screenMode) {
        switch (screenMode) {
            // normal screen
            case 10:
                backButton.setVisibility(VISIBLE);
                speedButton.setVisibility(GONE);
                mirrorButton.setVisibility(GONE);
                fullScreenButton.setVisibility(VISIBLE);
                reportButton.setVisibility(VISIBLE);
                // Leaving full screen clears the mirror styling and the player mirror, and puts
                // the speed back to step 3 (1.0X) with the speed button greyed out.
                mirrorButton.setTextColor(getResources().getColor(R.color.white));
                mirrorButton.setBackground(getResources().getDrawable(R.drawable.vsui_shape_white_2));
                playerControl.setMirror(false);
                speedIndex = 3;
                setIsSpeed(false);
                playerControl.setSpeed(1.0f);
                if (detailListener != null) {
                    detailListener.onFullScreenChanged(false);
                }
                break;
            // full screen
            case 11:
                backButton.setVisibility(VISIBLE);
                speedButton.setVisibility(VISIBLE);
                mirrorButton.setVisibility(VISIBLE);
                fullScreenButton.setVisibility(GONE);
                reportButton.setVisibility(GONE);
                // Full screen shows the speed button enabled with the current step's label.
                setIsSpeed(true);
                if (detailListener != null) {
                    detailListener.onFullScreenChanged(true);
                }
                break;
        }
    }


    /**
     * Animations are reloaded on each call and set before the visibility change so the change is
     * animated. Showing restarts the hide timer unless playback is completed or failed; hiding
     * cancels it.
     */
    private void setTopBottomVisible(boolean visible) {
        topEnterAnim = AnimationUtils.loadAnimation(context, R.anim.vsui_top_to_bottom_mirror);
        bottomExitAnim = AnimationUtils.loadAnimation(context, R.anim.vsui_bottom_to_top_mirror);
        bottomEnterAnim = AnimationUtils.loadAnimation(context, R.anim.vsui_bottom_to_top);
        topExitAnim = AnimationUtils.loadAnimation(context, R.anim.vsui_top_to_bottom);
        playButton.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            topLayout.setAnimation(topEnterAnim);
            bottomLayout.setAnimation(bottomEnterAnim);
            volumeButton.setAnimation(bottomEnterAnim);
        } else {
            topLayout.setAnimation(bottomExitAnim);
            bottomLayout.setAnimation(topExitAnim);
            volumeButton.setAnimation(topExitAnim);
        }
        topLayout.setVisibility(visible ? VISIBLE : GONE);
        bottomLayout.setVisibility(visible ? VISIBLE : GONE);
        topBottomVisible = visible;
        if (visible) {
            if (!playerControl.isCompleted() && !playerControl.isError()) {
                startHideTimer();
            }
        } else {
            cancelHideTimer();
        }
        // The volume button follows the bars only while the shared volume flag is on; otherwise
        // its visibility is left as it is.
        if (PlayerUtils.volumeEnabled) {
            volumeButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    // hides the top and bottom bars after 8 seconds
    private void startHideTimer() {
        // Cancelling before start makes each call restart the full eight seconds instead of
        // stacking timers.
        cancelHideTimer();
        // One timer is built lazily and reused; only its finish callback matters, since the tick
        // interval equals the total time.
        if (hideTimer == null) {
            hideTimer = new CountDownTimer(8000, 8000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        hideTimer.start();
    }


    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    @Override
    protected void resetUi() {
        // Returns the overlay to its initial hidden state: timers stopped, bars, play button and
        // overlays gone, and the enlarge icon restored.
        topBottomVisible = false;
        cancelUpdateProgressTimer();
        cancelHideTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomLayout.setVisibility(GONE);
        topLayout.setVisibility(GONE);
        playButton.setVisibility(GONE);
        fullScreenButton.setImageResource(R.mipmap.ic_video_enlarge);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }


    @Override
    protected void updateProgress() {
        // Secondary progress shows the buffered percent; the main progress is the position as a
        // percent of duration. Example: 30000 ms of 120000 ms gives 25.
        long position = playerControl.getCurrentPosition();
        long duration = playerControl.getDuration();
        int bufferPercentage = playerControl.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);
        int progress = (int) (100f * position / duration);
        seekBar.setProgress(progress);

        // Both labels are refreshed on every update, so a duration that changes after preparing is
        // picked up.
        positionText.setText(PlayerUtils.formatTime(position));
        durationText.setText(PlayerUtils.formatTime(duration));
    }

    @Override
    protected void showSeekProgress(long duration, int progress, boolean hasChangeDuration) {
        // When false the position overlay's visibility is left as it is, and only the texts and
        // bars are updated.
        if (hasChangeDuration)
            changePositionLayout.setVisibility(VISIBLE);
        // Same percent-to-milliseconds mapping as onProgressChanged: progress 50 of 200000 ms
        // gives 100000 ms.
        long pos = (long) (progress * duration / 100f);
        changePositionText.setText(PlayerUtils.formatTime(pos));
        changePositionProgress.setProgress(progress);
        // Setting the seek bar here triggers onProgressChanged again, which recomputes
        // seekPosition from the same progress.
        seekBar.setProgress(progress);
        positionText.setText(PlayerUtils.formatTime(pos));
    }

    @Override
    protected void hideChangePosition() {
        changePositionLayout.setVisibility(GONE);
    }

    @Override
    protected void showChangeVolume(int progress) {
        // Shows the volume overlay and sets its bar; it stays visible until hideChangeVolume is
        // called.
        changeVolumeLayout.setVisibility(VISIBLE);
        changeVolumeProgress.setProgress(progress);
    }

    @Override
    protected void hideChangeVolume() {
        changeVolumeLayout.setVisibility(GONE);

    }

    @Override
    protected void showChangeBrightness(int progress) {
        // Shows the brightness overlay and sets its bar; it stays visible until
        // hideChangeBrightness is called.
        changeBrightnessLayout.setVisibility(VISIBLE);
        changeBrightnessProgress.setProgress(progress);
    }

    @Override
    protected void hideChangeBrightness() {
        changeBrightnessLayout.setVisibility(GONE);

    }

}
