/*
 * Drives the on-screen controls for a local video player. It inflates the controller layout,
 * routes every button tap and seek-bar event to this one listener, and forwards those actions to
 * the videoPlayer field inherited from BaseController. Player state codes arrive through
 * onPlayerStateChanged, which swaps the loading, error and play/pause visuals and starts or stops
 * the progress and hide timers. Tapping the controller toggles the top and bottom bars, which then
 * hide again eight seconds later through one reused CountDownTimer unless playback is paused. A
 * path given before a player is attached is stored and handed over once setVideoPlayerView runs.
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

/**
 * Acts as its own click and seek-bar listener, so onClick tells the sources apart by comparing
 * view references rather than ids.
 */
public class OfflineVideoController extends BaseController implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    /**
     * Stored so a path set before the player exists can still be applied later in
     * setVideoPlayerView.
     */
    private String pathUrl;
    private Context context;
    private TextView speedText;
    /**
     * Local toggle state only; it is pushed to the player on each tap and never read back from it.
     */
    private boolean mirrorOn=false;
    private SeekBar seekBar;
    private TextView positionText;
    private TextView durationText;
    private ImageView volumeButton;
    private ImageView playButton;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private ImageView backButton;

    private RelativeLayout topLayout;

    private LinearLayout bottomLayout;
    /*top bottom*/
    private Animation topEnterAnim;
    private Animation topExitAnim;
    private Animation bottomEnterAnim;
    private Animation bottomExitAnim;
    /*
        Volume
         */
    private LinearLayout changeVolumeLayout;
    private ProgressBar changeVolumeProgress;

    private LinearLayout changePositionLayout;
    private ProgressBar changePositionProgress;
    private TextView changePositionText;
    private OnOfflineListener onOfflineListener;
    private TextView retryButton;
    /**
     * Mirrors the last value passed to setTopBottomVisible, so a controller tap can flip it.
     */
    private boolean topBottomVisible;
    /**
     * Created lazily on the first scheduleHide and reused afterwards; it stays null until then,
     * which is why cancelHideTimer checks for null.
     */
    private CountDownTimer hideTimer;
    /**
     * Target position computed on every progress change and applied only when the user lifts their
     * finger in onStopTrackingTouch.
     */
    private long seekPosition;
    private LinearLayout changeBrightnessLayout;
    private ProgressBar changeBrightnessProgress;
    private Boolean volumeOn;
    private TextView mirrorText;
    /**
     * Index into the applySpeed table; the starting value 3 matches the 1.0 speed entry.
     */
    private int speedIndex=3;
    public OfflineVideoController(@NonNull Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    public  void setOnOfflinListener(OnOfflineListener onOfflinListener){
        this.onOfflineListener=onOfflinListener;

    }

    /**
     * The super call comes first so that videoPlayer is assigned before a path stored by
     * setPathUrl is passed on; an empty or null path is skipped.
     */
    @Override
    public void setVideoPlayerView(PlayerControl videoPlayerView) {
        super.setVideoPlayerView(videoPlayerView);
        if(pathUrl!=null&&!pathUrl.isEmpty())
            videoPlayerView.setVideoPath(pathUrl);
    }

    /**
     * The layout is inflated into this view itself, so every findViewById below searches the
     * inflated controller tree.
     */
    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.offlin_video_player_controller,this,true);
        loadingLayout=(LinearLayout)findViewById(R.id.offlin_video_loading);
        changePositionText=(TextView)findViewById(R.id.offlin_video_change_position_current);
        changePositionProgress=(ProgressBar)findViewById(R.id.offlin_video_change_position_progress);
        changePositionLayout=(LinearLayout)findViewById(R.id.offlin_video_change_position);
        changeBrightnessProgress=(ProgressBar)findViewById(R.id.offlin_video_change_brightness_progress);
        changeBrightnessLayout=(LinearLayout)findViewById(R.id.offlin_video_change_brightness);
        changeVolumeProgress=(ProgressBar)findViewById(R.id.offlin_video_change_volume_progress);
        changeVolumeLayout=(LinearLayout)findViewById(R.id.offlin_video_change_volume);
        retryButton=(TextView)findViewById(R.id.offlin_video_retry);
        errorLayout=(LinearLayout)findViewById(R.id.offlin_video_error);
        backButton=(ImageView)findViewById(R.id.offlin_video_back);
        topLayout=(RelativeLayout)findViewById(R.id.offlin_video_top);
        playButton=(ImageView)findViewById(R.id.offlin_video_restart_or_pause);
        positionText=(TextView)findViewById(R.id.offlin_video_position);
        seekBar=(SeekBar)findViewById(R.id.offlin_video_seek);
        durationText=(TextView)findViewById(R.id.offlin_video_duration);
        bottomLayout=(LinearLayout) findViewById(R.id.offlin_video_bottom);
        mirrorText=(TextView)findViewById(R.id.offlin_video_mirror);
        speedText=(TextView)findViewById(R.id.offlin_video_speed);
        volumeButton=(ImageView)findViewById(R.id.video_volume);
        volumeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        speedText.setOnClickListener(this);
        mirrorText.setOnClickListener(this);
        this.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        if(view== backButton){
            if(onOfflineListener!=null)
                onOfflineListener.onBack();
        }else if(view== playButton){
            // Buffering counts as its own player state, so both the playing and
            // buffering-while-playing checks are needed before pausing; in any other state a tap
            // does nothing.
            if(videoPlayer.isPlaying()||videoPlayer.isBufferingPlaying()){
                videoPlayer.pause();
            }else if(videoPlayer.isPaused()||videoPlayer.isBufferingPaused()){
                videoPlayer.restart();
            }
        }else if(view== speedText){
            switchSpeed();
        }else if(view== volumeButton){
            // volumeOn is a Boolean that is only assigned in onPlayerStateChanged, so before any
            // state change has arrived the toggle starts from the shared PlayerUtils flag.
            volumeOn=!(volumeOn!=null?volumeOn:PlayerUtils.volumeEnabled);
            if(volumeOn){
                volumeButton.setImageResource(R.mipmap.ic_volume_on);
                videoPlayer.setVolumeMode(volumeOn);
            }else{
                volumeButton.setImageResource(R.mipmap.ic_volume_off);
                videoPlayer.setVolumeMode(volumeOn);
            }
        }else if(view== mirrorText){
            mirrorOn=!mirrorOn;
            if(mirrorOn){
                mirrorText.setTextColor(getResources().getColor(R.color.white40));
                mirrorText.setBackground(getResources().getDrawable(R.drawable.vsui_shape_white40_2));
            }else{
                mirrorText.setTextColor(getResources().getColor(R.color.white));
                mirrorText.setBackground(getResources().getDrawable(R.drawable.vsui_shape_white_2));
            }
            videoPlayer.setMirror(mirrorOn);
        }else if(view==retryButton){
            videoPlayer.restart();
        }else if(view==this){
            // Taps outside the buttons toggle the bars only once playback has started, so the
            // controls stay as they are while loading or after an error.
            if(videoPlayer.isPlaying()||videoPlayer.isPaused()||videoPlayer.isBufferingPlaying()||videoPlayer.isBufferingPaused()){
                setTopBottomVisible(!topBottomVisible);
            }
        }
    }

    /**
     * Works in either order relative to setVideoPlayerView: the path is sent now if a player
     * exists, otherwise later when one is attached.
     */
    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
        if(videoPlayer!=null)
            videoPlayer.setVideoPath(pathUrl);
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        long duration=videoPlayer.getDuration();
        // Maps the 0 to 100 bar value to a player position; for example, a value of 40 with a
        // duration of 120000 gives 48000.
        seekPosition=(long) (i*videoPlayer.getDuration()/100.0f);
        showSeekProgress(duration,i,false);
    }

    /**
     * Programmatic setProgress calls from the update timer also fire onProgressChanged and would
     * overwrite seekPosition, so the timer is stopped while the user drags.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelUpdateProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A paused player is restarted before seeking, so releasing the bar always ends in
        // playback.
        if(videoPlayer.isBufferingPaused()||videoPlayer.isPaused()) {
            videoPlayer.restart();
        }
        videoPlayer.seekTo(seekPosition);
        scheduleHide();
        startUpdateProgressTimer();
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        // After every state change, the shared PlayerUtils.volumeEnabled flag, which the toggle
        // writes through setVolumeMode, decides the volume mode and icon.
        volumeOn=PlayerUtils.volumeEnabled;
        videoPlayer.setVolumeMode(volumeOn);
        if(volumeOn){
            volumeButton.setImageResource(R.mipmap.ic_volume_on);
        }else{
            volumeButton.setImageResource(R.mipmap.ic_volume_off);
        }
        // Each numeric player state only adjusts the visuals and timers listed in its case; codes
        // with no case change nothing beyond the volume icon above.
        switch (playerState){
            // Shows the error layout and keeps the top bar visible, so the back button stays
            // reachable while the progress timer is stopped.
            case -1:
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                topLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            // Turns the loading layout on and hides the top bar; the loading layout only goes away
            // again in case 3 or in resetUi.
            case 1:
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                break;
            case 2:
                startUpdateProgressTimer();
                break;
            case 3:
                loadingLayout.setVisibility(View.GONE);
                playButton.setImageResource(R.mipmap.ic_video_pause_round);
                scheduleHide();
                break;
            case 4:
                playButton.setImageResource(R.mipmap.ic_video_play_round);
                cancelHideTimer();
                break;
            case 5:
                playButton.setImageResource(R.mipmap.ic_video_pause_round);
                scheduleHide();
                break;
            case 6:
                loadingLayout.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.mipmap.ic_video_play_round);
                cancelHideTimer();
                break;
            case 7:
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                // Restarts playback at once here, so this state loops the video instead of leaving
                // it stopped.
                videoPlayer.restart();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onScreenModeChanged(int screenMode) {
    }
    private void switchSpeed(){
        speedText.setTextColor(getResources().getColor(R.color.white));
        // Cycles through the five table entries: 3 goes to 4, then to 5, and 5 wraps around to 1.
        if(speedIndex>=5){
            speedIndex=1;
        }else{
            speedIndex+=1;
        }

        applySpeed(speedIndex);

    }
    /**
     * Sets the label and the speed together, so the text on the button always matches the rate
     * sent to the player.
     */
    private void applySpeed(int speedIndex){
        float speedValue=1.0f;
        switch (speedIndex){
            case 1:
                speedValue=0.5f;
                speedText.setText("倍数 0.5X");
                break;
            case 2:
                speedValue=0.75f;
                speedText.setText("倍数 0.75X");
                break;
            case 3:
                speedValue=1.0f;
                speedText.setText("倍数 1.0X");
                break;
            case 4:
                speedValue=1.5f;
                speedText.setText("倍数 1.5X");
                break;
            case 5:
                speedValue=2.0f;
                speedText.setText("倍数 2.0X");
                break;
            // Any index outside 1 to 5 falls back to the normal 1.0 speed and its label.
            default:
                speedValue=1.0f;
                speedText.setText("倍数 1.0X");
                break;
        }

        videoPlayer.setSpeed(speedValue);

    }
    /**
     * Fresh animation objects are loaded on every call, so each show or hide runs from its start
     * and does not reuse a finished animation.
     */
    private void setTopBottomVisible(boolean visible){
        topEnterAnim= AnimationUtils.loadAnimation(context,R.anim.vsui_top_to_bottom_mirror);
        topExitAnim=AnimationUtils.loadAnimation(context,R.anim.vsui_bottom_to_top_mirror);
        bottomEnterAnim=AnimationUtils.loadAnimation(context,R.anim.vsui_bottom_to_top);
        bottomExitAnim=AnimationUtils.loadAnimation(context,R.anim.vsui_top_to_bottom);
        if(visible){
            topLayout.setAnimation(topEnterAnim);
            bottomLayout.setAnimation(bottomEnterAnim);

        }else{
            topLayout.setAnimation(topExitAnim);
            bottomLayout.setAnimation(bottomExitAnim);
        }

        // The flag and the visibility of the top bar, bottom bar and play button all change
        // together; the play button is part of the group that hides.
        topBottomVisible=visible;
        topLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        bottomLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        playButton.setVisibility(visible?View.VISIBLE:View.GONE);

        // Auto-hide is only armed while the video is moving; a paused player keeps its controls on
        // screen until the next tap.
        if(visible){
            if(!videoPlayer.isPaused()&&!videoPlayer.isBufferingPaused()) {
                scheduleHide();

            }
        }else{
            cancelHideTimer();
        }
    }

    /**
     * Cancelling first makes each call restart the full countdown, so every interaction pushes the
     * hide back to a full eight seconds.
     */
    private void scheduleHide(){
        cancelHideTimer();
        if(hideTimer==null){
            // Interval equals the duration, so onTick does no work and only onFinish matters: it
            // hides the bars 8000 ms after start.
            hideTimer=new CountDownTimer(8000,8000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        hideTimer.start();
    }

    private void cancelHideTimer(){
        if(hideTimer!=null){
            hideTimer.cancel();
        }
    }

    @Override
    protected void resetUi() {
        topBottomVisible=false;
        cancelUpdateProgressTimer();
        cancelHideTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        bottomLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void updateProgress() {
        long position=videoPlayer.getCurrentPosition();
        long duration=videoPlayer.getDuration();
        int bufferPercentage=videoPlayer.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);

        // Converts the position to a whole percent for the bar; for example, position 30000 of
        // duration 120000 gives 25.
        int progress=(int) (100*position*1.0f/duration);
        seekBar.setProgress(progress);
        positionText.setText(PlayerUtils.formatTime(position));
        durationText.setText(PlayerUtils.formatTime(duration));
    }

    @Override
    protected void showSeekProgress(long duration, int progress, boolean fromUser) {
        if(fromUser) {
            changePositionLayout.setVisibility(View.VISIBLE);
        }
        // Turns the percent back into a time for display; a progress of 25 on duration 120000
        // shows 30000.
        long position=(long)(duration*progress*1.0f/100);
        changePositionText.setText(PlayerUtils.formatTime(position));
        changePositionProgress.setProgress(progress);
        seekBar.setProgress(progress);
        positionText.setText(PlayerUtils.formatTime(position));

    }

    @Override
    protected void hideChangePosition() {
        changePositionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showChangeBrightness(int percent) {
        changeBrightnessLayout.setVisibility(View.VISIBLE);
        changeBrightnessProgress.setProgress(percent);
    }

    @Override
    protected void hideChangeBrightness() {
        changeBrightnessLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showChangeVolume(int percent) {
        changeVolumeLayout.setVisibility(View.VISIBLE);
        changeVolumeProgress.setProgress(percent);
    }

    @Override
    protected void hideChangeVolume() {
        changeVolumeLayout.setVisibility(View.GONE);
    }

    /**
     * Lets the host screen react to the back button, which is the only event forwarded; onClick
     * drops the tap if no listener is set.
     */
    public interface OnOfflineListener{
        void onBack();
    }
}
