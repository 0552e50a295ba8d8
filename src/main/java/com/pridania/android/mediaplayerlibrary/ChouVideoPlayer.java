/*
 * A FrameLayout that hosts an IjkMediaPlayer, draws its frames on a VideoTextureView and drives a
 * BaseController overlay through an integer play state and screen mode. Playback starts lazily:
 * start() from idle registers this view with VideoPlayerManager, takes audio focus, builds the
 * engine and inserts the texture view, and the surface-available callback then calls openVideo().
 * openVideo() wires the engine listeners, sets source and surface and prepares asynchronously,
 * after which those listeners move currentState through preparing, prepared, playing, buffering,
 * completed or error. Full screen moves the inner container into the activity's content view and
 * back. reset() saves the position, leaves full screen and calls release(), which returns to idle.
 */
package com.pridania.android.mediaplayerlibrary;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pridania.android.mediaplayerlibrary.util.Logger;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;
import com.pridania.android.mediaplayerlibrary.view.VideoTextureView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A controller must be set before playback, because state changes call controller.setPlayState
 * without a null check.
 */
public class ChouVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, PlayerControl {

    // 播放器引擎
    private IjkMediaPlayer mediaPlayer;
    /**
     * Held from the first surface-available callback; while it is held, onSurfaceTextureDestroyed
     * returns false, so the texture survives the texture view leaving the window and is reattached
     * when it comes back.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Black inner layout with the texture view at index 0 and the controller above it; this is the
     * view that moves into the activity content in full screen, while the player itself stays in
     * its parent.
     */
    private FrameLayout container;
    private BaseController controller;
    /**
     * Made once from surfaceTexture in openVideo and reused when restart reopens the engine; only
     * release() frees it.
     */
    private Surface surface;
    private String videoPath;       // 视频播放地址
    /**
     * When nonzero, onPrepared seeks here after the saved-position seek, so it wins over the saved
     * position.
     */
    private long startPosition;
    private long savedPosition;
    /**
     * Last percent from the engine's buffering callback, returned as is by getBufferPercentage.
     */
    private int bufferPercentage;

    // 播放状态：0空闲 1准备中 2准备完成 3播放中 4暂停 5缓冲中(播放) 6缓冲中(暂停) 7播放完成 -1错误
    private int currentState = 0;
    // 屏幕模式：10普通 11全屏
    private int screenMode = 10;
    // 音频管理器，用来请求或放弃音频焦点
    private AudioManager audioManager;
    // 视频播放的类型，为0时切换全屏会强制横屏，退出全屏会强制竖屏
    private int videoViewType = 0;

    // 控制器的显示状态
    public boolean controlsVisible = true;

    /**
     * Created lazily and kept across release(), which only removes it from the container, so later
     * starts reuse the same view.
     */
    private VideoTextureView textureView;

    // 拉伸方式
    private boolean textureScaleFlag = false;

    /**
     * Only the black container is built here; the engine and texture view wait for start().
     */
    public ChouVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChouVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Used to build child views, read and write saved positions through PlayerUtils, show toasts
     * and find the activity for full screen.
     */
    private Context context;

    private void initView() {
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(container, params);
    }

    /**
     * 设置播放控制器
     *
     * @param controller
     */
    public void setController(BaseController controller) {
        // 先将原有的控制器移除
        container.removeView(this.controller);
        this.controller = controller;
        // 然后重置控制器，并将播放器保存到控制器中
        this.controller.reset();
        // Gives the controller a back-reference so it can call the PlayerControl methods on this
        // player.
        this.controller.setVideoPlayerView(this);
        // 最后将控制器添加到播放器中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The texture view is always inserted at index 0, so the controller stays on top whatever
        // order the two are added in.
        container.addView(this.controller, params);
    }

    @Override
    public void setVideoPath(String videoPath) {
        // Read only when opening and when saving or loading the position, so a new path takes
        // effect on the next open.
        this.videoPath = videoPath;
    }

    /**
     * 设置视频播放器的所属类型
     */
    public void setVideoViewType(int type){
        // With 0, full screen forces landscape and leaving it forces portrait; any other value
        // leaves orientation alone.
        this.videoViewType=type;
    }

    @Override
    public void start() {
        // 如果没有创建MediaPlayer那就创建一个
        if (currentState == 0) {
            // From idle nothing is opened here directly: once the texture view is attached,
            // onSurfaceTextureAvailable sees a null surfaceTexture and calls openVideo.
            VideoPlayerManager.getInstance().setCurrentVideoPlayer(this);
            // 获取音频焦点
            initAudioManager();
            // 创建播放器
            createMediaPlayer();
            initTextureView();
            centerTextureView();
        } else if (currentState == 4 || currentState == 6) {
            // 如果播放器现在为暂停或缓冲暂停状态，则直接启动播放器
            mediaPlayer.start();
            // Both paused and buffering-paused go straight to playing (3), unlike restart, which
            // takes buffering-paused to buffering-playing.
            currentState = 3;
            controller.setPlayState(currentState);
        } else if (currentState == 7) {
            // After completion the existing engine is started again without reopening the source.
            mediaPlayer.start();
            currentState = 3;
            controller.setPlayState(currentState);
        } else {
            // Preparing, prepared, playing, buffering-playing and error only log here.
            Log.d("videoLog====", "只有在mCurrentState == STATE_IDLE时才能调用start方法.");
        }
    }

    /**
     * 请求音频焦点
     */
    private void initAudioManager(){
        // Focus is requested once per AudioManager; release() clears it, so the next idle start
        // requests focus again.
        if (audioManager==null){
            audioManager=(AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // No listener is passed, so focus changes are not reported back to this view.
            audioManager.requestAudioFocus(null,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 创建播放器
     */
    private void createMediaPlayer(){
        // A fresh engine for every start from idle; release() is what drops the previous one.
        mediaPlayer=new IjkMediaPlayer();
        // Asks ijkplayer to seek to the exact requested time rather than a nearby keyframe.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"enable-accurate-seek",1);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    }

    /**
     * 创建VideoTextureView
     */
    private void initTextureView(){
        if (textureView==null){
            textureView=new VideoTextureView(context);
            textureView.setSurfaceTextureListener(this);
            // The flag is applied only when the view is created; later changes reach it only on
            // exiting full screen.
            textureView.setScaleType(textureScaleFlag);
        }
    }

    /**
     * 居中显示TextureView
     */
    private void centerTextureView(){
        // Removing first lets the same view be added again without already having a parent.
        container.removeView(textureView);
        FrameLayout.LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 keeps the video below the controller.
        container.addView(textureView,0,params);
    }

    /**
     * 设置TextureView拉伸样式
     * @param scaleFlag
     */
    public void setTextureViewScaleType(boolean scaleFlag){
        // Stored only; it takes effect when the texture view is first created or when full screen
        // is left.
        this.textureScaleFlag=scaleFlag;
    }

    /**
     * 重新播放
     */
    @Override
    public void restart() {
        if (currentState == 4) {
            mediaPlayer.start();
            currentState = 3;
            controller.setPlayState(currentState);
            Logger.logDebug("STATE_PLAYING");
        } else if (currentState == 6) {
            mediaPlayer.start();
            // The engine is still buffering, so this resumes into buffering-playing; the
            // buffering-end info later moves it to playing.
            currentState = 5;
            controller.setPlayState(currentState);
            Logger.logDebug("STATE_BUFFERING_PLAYING");
        } else if (currentState == 7 || currentState == -1) {
            // Turning off the saved-position seek makes a replay after completion or error start
            // from the beginning, though a nonzero startPosition still applies.
            setSeekOnPrepared(false);
            // reset returns the engine to idle so openVideo can set the data source again;
            // listeners and the existing surface are set again there.
            mediaPlayer.reset();
            openVideo();
        } else {
            Logger.logDebug("在mCurrentState == " + currentState + "时不能调用restart()方法.");
        }
    }

    @Override
    public void pause() {
        if (currentState == 3) {
            mediaPlayer.pause();
            currentState = 4;
            controller.setPlayState(currentState);
            Logger.logDebug("STATE_PAUSED");
        }
        // A separate if, but after the first branch the state is 4, so one call pauses at most
        // once; other states are ignored.
        if (currentState == 5) {
            mediaPlayer.pause();
            currentState = 6;
            controller.setPlayState(currentState);
            Logger.logDebug("STATE_BUFFERING_PAUSED");
        }
    }

    @Override
    public void seekTo(long time) {
        // No state check: any seek goes to the engine as soon as it exists.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    @Override
    public void setVolume(int volume) {
        // This changes the device's music stream volume, ranging from 0 to getMaxVolume, not the
        // engine's own gain.
        if (audioManager != null) {
            // 第三个参数为标志位，0表示不显示系统的音量面板
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * 用来设置静音或打开声音的播放
     * @param volumeOpenMode
     */
    @Override
    public void setVolumeMode(boolean volumeOpenMode) {
        if (mediaPlayer!=null) {
            // The flag is static on PlayerUtils, so it is shared by every player, and it is only
            // updated when an engine exists.
            PlayerUtils.volumeEnabled = volumeOpenMode;
            if (volumeOpenMode) {
                // Engine gain per channel runs from 0 to 1, on top of the system stream volume.
                mediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                mediaPlayer.setVolume(0f, 0f);
            }
        }
    }

    /**
     * 获取是否为静音播放模式
     * @return
     */
    public boolean getVolumeMode(){
        // Reads the shared static flag, so it can reflect a setting made through another player.
        return PlayerUtils.volumeEnabled;
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer!=null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    // 标记拖动
    private boolean seekOnPrepared = true;

    /**
     * 准备完成后是否拖动到上次保存的位置
     * @param seekOnPrepared    true：拖动到上次退出的地方播放 false：不拖动
     */
    public void setSeekOnPrepared(boolean seekOnPrepared) {
        this.seekOnPrepared = seekOnPrepared;
    }

    /**
     * Each predicate compares currentState with one code from the table above the field; the
     * buffering states count as neither playing nor paused.
     */
    @Override
    public boolean isIdle() {
        return currentState == 0;
    }

    @Override
    public boolean isPreparing() {
        return currentState == 1;
    }

    @Override
    public boolean isPrepared() {
        return currentState == 2;
    }

    @Override
    public boolean isBufferingPlaying() {
        return currentState == 5;
    }

    @Override
    public boolean isBufferingPaused() {
        return currentState == 6;
    }

    @Override
    public boolean isPlaying() {
        return currentState == 3;
    }

    @Override
    public boolean isPaused() {
        return currentState == 4;
    }

    @Override
    public boolean isError() {
        return currentState == -1;
    }

    @Override
    public boolean isCompleted() {
        return currentState == 7;
    }

    @Override
    public boolean isFullScreen() {
        return screenMode == 11;
    }

    @Override
    public boolean isNormalScreen() {
        return screenMode == 10;
    }
    @Override
    public void setControlsVisible(Boolean controlsVisible) {
        this.controlsVisible =  controlsVisible;
    }

    @Override
    public boolean isControlsVisible() {
        return controlsVisible;
    }

    @Override
    public int getMaxVolume() {
        // Stays 0 before the first start and after release(), when there is no AudioManager.
        int currentVolume = 0;
        if (audioManager != null) {
            currentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return currentVolume;
    }

    @Override
    public int getVolume() {
        int currentVolume = 0;
        if (audioManager != null) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return currentVolume;
    }

    @Override
    public long getDuration() {
        // Engine duration in milliseconds, or 0 with no engine.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void setMirror(boolean mirror) {
        if (textureView != null) {
            // A negative X scale flips the picture horizontally about the view's pivot; before the
            // texture view exists the call does nothing and is not remembered.
            textureView.setScaleX(mirror ? -1 : 1);
        }
    }

    public void setRewind(long currentPosition){
        if (mediaPlayer!=null){
            // The parameter is reused as the result: current 12000 and argument 5000 seek to 7000;
            // the difference is not clamped, so 3000 minus 5000 passes -2000.
            currentPosition=mediaPlayer.getCurrentPosition()-currentPosition;
            mediaPlayer.seekTo(currentPosition);
            Toast.makeText(context, "视频快退5s成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs mediaPlayer, surfaceTexture and controller set; it is reached only from the first
     * surface-available callback or from restart.
     */
    private void openVideo() {
        // The screen stays on from opening until completion, an error or release clears it.
        container.setKeepScreenOn(true);

        // The same listener instances are set again on each open, so a reopen after engine reset
        // keeps the same callbacks.
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);

        try {
            // 设置播放的视频源
            mediaPlayer.setDataSource(videoPath);
            // 设置显示视频的Surface
            if (surface==null){
                // Created only once; a restart reuses it with the reset engine.
                surface=new Surface(surfaceTexture);
            }
            mediaPlayer.setSurface(surface);
            // 准备播放器
            mediaPlayer.prepareAsync();
            currentState = 1;
            controller.setPlayState(currentState);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError("打开播放器发生错误");
            currentState = -1;
            controller.setPlayState(currentState);
            container.setKeepScreenOn(false);
        }
    }

    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Prepared (2) is passed through quickly: the engine starts now, and playing (3) comes
            // from the rendering-start info.
            currentState = 2;
            controller.setPlayState(currentState);
            Logger.logDebug("onPrepared ——> STATE_PREPARED");
            mp.start();
            // 从上次的保存位置播放
            if (seekOnPrepared) {
                // Reads 0 for a path whose last reset happened after completion or error, since
                // reset stores 0 then.
                savedPosition = PlayerUtils.getPlayPosition(context, videoPath);
                mp.seekTo(savedPosition);
            }
            if (startPosition != 0) {
                mp.seekTo(startPosition);
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                // 视频如果有变化，适配变化后的视频宽高
                textureView.setVideoSize(width,height);
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // From here start() resumes the same engine, while restart() reopens the source from
            // the beginning.
            currentState = 7;
            controller.setPlayState(currentState);
            container.setKeepScreenOn(false);
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = -1;
            controller.setPlayState(currentState);
            container.setKeepScreenOn(false);
            // Every error lands in state -1 with the screen allowed to turn off; restart() is the
            // way back.
            return true;
        }
    };

    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // This is the only place the state moves from prepared to playing.
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // 播放器开始渲染
                currentState = 3;
                controller.setPlayState(currentState);

            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // 播放器开始缓冲
                if (currentState == 4 || currentState == 6) {
                    currentState = 6;
                } else {
                    currentState = 5;
                }
                controller.setPlayState(currentState);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // 播放器结束缓冲
                if (currentState == 5) {
                    currentState = 3;
                    controller.setPlayState(currentState);
                }
                // After the first branch the state is 3, so at most one of these two ifs runs.
                if (currentState == 6) {
                    currentState = 4;
                    controller.setPlayState(currentState);
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                // 视频旋转角度
                if (textureView != null) {
                    // extra carries the rotation angle, applied directly as the view's rotation in
                    // degrees.
                    textureView.setRotation(extra);
                    Logger.logDebug("视频旋转角度：" + extra);
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                Logger.logDebug("视频不能seekTo，为直播视频");
            } else {
                Logger.logDebug("onInfo ——> what：" + what);
            }
            // Returns true for every info code.
            return true;
        }
    };

    /**
     * 缓冲更新
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Only stored; no state or controller update follows.
            bufferPercentage = percent;
        }
    };

    /**
     * 进入全屏
     */
    @Override
    public void enterFullScreen() {
        // Already full screen: nothing to do.
        if (screenMode == 11) return;
        PlayerUtils.enterFullScreen(context);
        // 进入全屏
        if (videoViewType==0) {// 强制设置横屏
            PlayerUtils.getAppCompatActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // android.R.id.content is the activity's content frame, so the container added there
        // covers the whole activity layout.
        ViewGroup viewGroup = (ViewGroup) PlayerUtils.getAppCompatActivity(context).findViewById(android.R.id.content);
        // A view can have only one parent, so the container leaves this player before joining the
        // content frame.
        removeView(container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewGroup.addView(container, params);
        screenMode = 11;
        controller.setScreenState(screenMode);
        // 关闭拉伸
        if (textureView != null) {
            // Stretching is turned off in full screen, while textureScaleFlag is kept so
            // exitFullScreen can restore it.
            textureView.setScaleType(false);
        }
    }

    /**
     * 退出全屏
     */
    @Override
    public boolean exitFullScreen() {
        // Returns true only when it actually left full screen, false when already normal.
        if (screenMode == 11) {
            PlayerUtils.exitFullScreen(context);
            // 退出全屏
            if (videoViewType==0) {// 强制设置竖屏
                PlayerUtils.getAppCompatActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            ViewGroup viewGroup = (ViewGroup) PlayerUtils.getAppCompatActivity(context).findViewById(android.R.id.content);
            // Reverses enterFullScreen: out of the content frame first, then back into this
            // player.
            viewGroup.removeView(container);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(container, params);
            screenMode = 10;
            controller.setScreenState(screenMode);
            // 恢复设置的拉伸方式
            if (textureView != null) {
                textureView.setScaleType(textureScaleFlag);
            }
            return true;
        }
        return false;
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // The engine is released before the surface and texture, so it stops drawing before they
        // are freed.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The view is removed while surfaceTexture is still held, so a destroy callback from the
        // removal returns false and leaves the texture to be freed below.
        container.removeView(textureView);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Clearing it lets the next surface-available callback adopt a new texture and open the
        // video again.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // Back to idle without telling the controller; reset() follows release with
        // controller.reset().
        currentState = 0;
        container.setKeepScreenOn(false);
        // Restores the default so the next open resumes from the saved position.
        seekOnPrepared = true;
    }

    /**
     * 重置播放器
     */
    public void reset() {
        // States with real progress store the current position; completed and error store 0; idle,
        // preparing and prepared leave the stored value as it was.
        if (isPlaying() || isBufferingPlaying() || isBufferingPaused() || isPaused()) {
            PlayerUtils.savePlayPosition(context, videoPath, getCurrentPosition());
        } else if (isCompleted() || isError()) {
            PlayerUtils.savePlayPosition(context, videoPath, 0);
        }
        if (isFullScreen()) {
            // Leaving full screen before release brings the container back into this player.
            exitFullScreen();
        }
        // 回到正常的播放模式
        screenMode = 10;
        // 释放当前播放器
        release();
        // 重置控制器
        if (controller != null){
            controller.reset();
        }
        // GC
        Runtime.getRuntime().gc();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // On first availability the texture is adopted and the video opened; the view gets its
        // surface only after being attached, which is why opening waits for this callback.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            openVideo();
        } else {
            // A later callback, for example after the container moved in or out of full screen,
            // puts the held texture back so playback continues without reopening; the new texture
            // passed in is not used.
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // False while a texture is held tells TextureView to keep it; true only after release()
        // cleared it.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
