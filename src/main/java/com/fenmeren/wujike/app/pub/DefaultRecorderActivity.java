/*
 * Runs a full-screen camera screen that records a video as one or more clips through the Aliyun
 * recorder, or imports one from the gallery, and hands the resulting file path back to the caller.
 * launch packs the caller's settings into extras, and onCreate reads them, finds the views, binds
 * the listeners and configures the recorder. The recorder's callbacks then drive the timeline, the
 * timer text and the button states. Tapping the record button starts or stops a clip, optionally
 * after a countdown. The clip manager collects the parts, and the complete button, or reaching the
 * maximum length, merges them into one file through finishRecording. Recording state lives in
 * boolean fields shared by the click handlers, the recorder callbacks posted to the UI thread, and
 * onPause, which cancels any clip in progress.
 */
package com.fenmeren.wujike.app.pub;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.qu.preview.callback.OnFrameCallBack;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.recorder.RecorderConfig;
import com.fenmeren.wujike.recorder.listener.DebouncedClickListener;
import com.fenmeren.wujike.recorder.listener.OrientationListener;
import com.fenmeren.wujike.recorder.model.RecordDuration;
import com.fenmeren.wujike.recorder.model.RecordItem;
import com.fenmeren.wujike.recorder.timer.ModelCountDownTimer;
import com.fenmeren.wujike.recorder.timer.VideoImportTask;
import com.fenmeren.wujike.recorder.ui.BaseRecorderActivity;
import com.fenmeren.wujike.recorder.widget.RecordButton;
import com.fenmeren.wujike.recorder.widget.RecordTimelineView;
import com.fenmeren.wujike.recorder.widget.WujikeVideoGlSurfaceView;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

/**
 * 视频拍摄页面，基于 AliyunIRecorder 录制
 */

public class DefaultRecorderActivity extends BaseRecorderActivity implements GestureDetector.OnGestureListener, View.OnTouchListener{
    private final static String logTag = DefaultRecorderActivity.class.getSimpleName();
    private View galleryLayout;
    private AppCompatImageButton backButton, cameraSwitchButton, flashButton, beautyButton;
    private WujikeVideoGlSurfaceView previewView;
    private RecordTimelineView timelineView;
    private AppCompatTextView timeTipText;
    private AppCompatTextView delayedText;//倒计时视图
    private AppCompatImageButton deleteButton;
    private AppCompatImageButton completeButton;
    private AppCompatImageButton delayButton;
    private View featureGroup;
    private View operateGroup;
    private View otherGroup;
    private RecordButton recordButton;
    private MaterialDialog progressDialog;
    private MaterialDialog cancelDialog;
    private MaterialDialog importDialog;
    /**
     * Reads duration, size and rotation of a gallery video in onActivityResult; released in
     * onDestroy.
     */
    private AliyunMediaExtractor mediaExtractor = new AliyunMediaExtractor();
    private AliyunIRecorder recorder;
    private AliyunIClipManager clipManager;
    /**
     * True while the delete button is armed: the first tap sets it and puts the timeline in delete
     * mode, and the second tap deletes the last clip and clears it. showRecordingUi also clears
     * it.
     */
    private boolean recording; //删除键已选中最后一个片段
    private boolean beautyEnabled = true;
    /**
     * Set by the recorder's onMaxDuration callback and cleared when a clip is deleted; while set,
     * the record button only shows a toast, and the next onComplete merges the clips
     * automatically.
     */
    private boolean maxDurationReached;
    private GestureDetector gestureDetector;
    private OrientationListener orientationDetector;
    private CameraType cameraType = CameraType.FRONT;
    private FlashType flashType = FlashType.OFF;
    /**
     * Total clip length limit in milliseconds, chosen from the user's role in readIntentConfig
     * rather than from the intent.
     */
    private int maxDuration;
    private int minDuration;
    private int gop, videoBitrate;
    private VideoQuality videoQuality = RecorderConfig.quality;
    private VideoCodecs videoCodec = RecorderConfig.codecs;
    /**
     * Set by the preview's openFailed callback and cleared on every frame received, so it reflects
     * whether the camera currently delivers frames; the record button refuses to start while it is
     * set.
     */
    private boolean cameraFailed; //打开摄像头失败
    /**
     * Despite its name, this is true from startRecord until the clip completes, is stopped or is
     * cancelled. toggleRecord, the countdown's onFinish, onBackPressed and onPause all branch on
     * it.
     */
    private boolean countingDown; //正在录制
    private ModelCountDownTimer countDownTimer;
    /**
     * Countdown before recording starts; the delay button cycles it OFF, ON_THREE, ON_SIX and back
     * to OFF.
     */
    private RecordDuration delayMode = RecordDuration.OFF;

    /**
     * Starts this screen for a result with request code 3213. The extra keys must match the
     * literal strings the activity reads back, including "falsh_type". The music path and id are
     * added only when non-null.
     */
    public static void launch(Activity context, AliyunSnapVideoParam videoParam, String musicInfo,
                              Integer musicID) {
        Intent intent = new Intent(context, DefaultRecorderActivity.class);
        intent.putExtra("video_resolution", videoParam.getResolutionMode());
        intent.putExtra("video_ratio", videoParam.getRatioMode());
        intent.putExtra("record_mode", videoParam.getRecordMode());
        intent.putExtra("filter_list", videoParam.getFilterList());
        intent.putExtra("beauty_level", videoParam.getBeautyLevel());
        intent.putExtra("beauty_status", videoParam.getBeautyStatus());
        intent.putExtra("camera_type", videoParam.getCameraType());
        intent.putExtra("falsh_type", videoParam.getFlashType());
        intent.putExtra("need_clip", videoParam.isNeedClip());
        intent.putExtra("max_duration", videoParam.getMaxDuration());
        intent.putExtra("min_duration", videoParam.getMinDuration());
        intent.putExtra("video_quality", videoParam.getVideoQuality());
        intent.putExtra("video_gop", videoParam.getGop());
        intent.putExtra("video_bitrate", videoParam.getVideoBitrate());
        intent.putExtra("sort_mode", videoParam.getSortMode());
        intent.putExtra("video_codec", videoParam.getVideoCodec());
        intent.putExtra("video_framerate", videoParam.getFrameRate());
        intent.putExtra("crop_mode", videoParam.getScaleMode());
        intent.putExtra("min_crop_duration", videoParam.getMinCropDuration());
        intent.putExtra("min_video_duration", videoParam.getMinVideoDuration());
        intent.putExtra("max_video_duration", videoParam.getMaxVideoDuration());
        intent.putExtra("sort_mode", videoParam.getSortMode());
        if (musicInfo != null) {
            intent.putExtra("music_info_path", musicInfo);
        }
        if (musicID != null) {
            intent.putExtra("music_info_id", musicID);
        }
        context.startActivityForResult(intent, 3213);
    }

    /**
     * Beauty intensity from the "beauty_level" extra (default 80). The recorder's onInitReady
     * callback reads it when it runs, so it is applied even though it is assigned after the
     * callback is registered.
     */
    private int beautyLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: readIntentConfig must fill the durations, gop, bitrate, quality and codec
        // before initRecorder passes them to the recorder, and findViews must run first because
        // initRecorder writes to the timeline and buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created before the views so that computeRotation and onResume always have a detector to
        // query.
        orientationDetector = new OrientationListener(getApplicationContext());
        readIntentConfig();
        findViews();
        initRecorder();
    }

    /**
     * Fills the recording settings from the launch extras, falling back to defaults when an extra
     * is missing: 3000 ms minimum, gop 5 frames, bitrate 0, HD quality and hardware H.264.
     */
    private void readIntentConfig() {
        minDuration = getIntent().getIntExtra("min_duration", 3000);
        // A role value of 2 raises the limit to 180000 ms (3 minutes); every other user gets 90000
        // ms (1 minute 30 seconds). openAlbum and the time tip text use the same split.
        if (AccountHelper.getUser().getIsTeacher() == 2) {
            maxDuration = 180000;
        } else {
            maxDuration = 90000;
        }

        gop = getIntent().getIntExtra("video_gop", 5); //视频关键帧间隔,单位帧
        videoBitrate = getIntent().getIntExtra("video_bitrate", 0);
        // getSerializableExtra returns null when the caller omitted the key, which the null checks
        // below replace with defaults.
        videoQuality = (VideoQuality) getIntent().getSerializableExtra("video_quality");
        if (videoQuality == null) { //默认视频质量
            videoQuality = VideoQuality.HD;
        }
        videoCodec = (VideoCodecs) getIntent().getSerializableExtra("video_codec");
        if (videoCodec == null) { //默认视频编码方式
            videoCodec = VideoCodecs.H264_HARDWARE;
        }
    }

    private void findViews() {
        backButton = ((AppCompatImageButton) findViewById(R.id.ib_back));

        previewView = ((WujikeVideoGlSurfaceView) findViewById(R.id.wujike_recorder_preview));
        // The activity is the preview's touch listener; onTouch forwards events to the gesture
        // detector for tap-to-focus.
        previewView.setOnTouchListener(this);

        cameraSwitchButton = ((AppCompatImageButton) findViewById(R.id.ib_wujike_camera_switch));
        flashButton = ((AppCompatImageButton) findViewById(R.id.ib_wujike_camera_flash));
        beautyButton = ((AppCompatImageButton) findViewById(R.id.ib_wujike_camera_beauty));
        delayButton = ((AppCompatImageButton) findViewById(R.id.ib_wujike_camera_delayed));
        timeTipText = ((AppCompatTextView) findViewById(R.id.tv_wujike_camera_time_tip));

        recordButton = (RecordButton) findViewById(R.id.iv_wujike_camera_recorder);

        deleteButton = ((AppCompatImageButton) findViewById(R.id.ib_wujike_camera_delete));
        completeButton = ((AppCompatImageButton) findViewById(R.id.ib_wujike_camera_complete));
        galleryLayout = findViewById(R.id.ll_wujike_camera_gallery);

        delayedText = (AppCompatTextView) findViewById(R.id.tv_delayed);

        featureGroup = findViewById(R.id.group_recoreder_feature);
        operateGroup = findViewById(R.id.group_recoreder_operate);
        otherGroup = findViewById(R.id.group_recoreder_other);

        timelineView = (RecordTimelineView) findViewById(R.id.wujike_camera_timeline);
        // The four colour resources are for progress, a segment marked for deletion, the offset,
        // and the background, in that order.
        timelineView.setColors(
                R.color.vsui_recorder_timeline_progress,
                R.color.vsui_recorder_timeline_progress_delete,
                R.color.vsui_recorder_timeline_progress_offset,
                R.color.vsui_recorder_timeline_background);

        bindClickListeners();
        // Shows the hint that matches the role-based maximum chosen in readIntentConfig.
        if (AccountHelper.getUser().getIsTeacher() == 2) {
            timeTipText.setText(R.string.vsui_recorder_time_tip_teacher);
        } else {
            timeTipText.setText(R.string.vsui_recorder_time_tip);
        }
    }

    private void bindClickListeners() {
        // Created here, before any touch can reach onTouch, which passes preview events to it.
        gestureDetector = new GestureDetector(this, this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only when clips exist, since leaving discards them;
                // otherwise it cancels a pending countdown so its callbacks do not fire after
                // finish.
                if (recorder.getClipManager().getPartCount() > 0) {
                    showCancelDialog();
                } else {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    finish();
                }
            }
        });

        cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchCamera returns the new camera as an int, which is matched against each
                // CameraType's getType value.
                int cameraType = recorder.switchCamera();
                if (cameraType == CameraType.BACK.getType()) {
                    DefaultRecorderActivity.this.cameraType = CameraType.BACK;
                    flashButton.setEnabled(true);
                    // Back camera: flash becomes usable, and the stored flash type is reapplied
                    // through setFlashType.
                    flashButton.setSelected(false);//相机由前置切换到后置，默认不打开闪光灯
                    setFlashType(DefaultRecorderActivity.this.flashType);
                } else if (cameraType == CameraType.FRONT.getType()) {
                    DefaultRecorderActivity.this.cameraType = CameraType.FRONT;
                    // Front camera: flash is disabled and the stored type is reset to OFF, so
                    // returning to the back camera reapplies OFF.
                    flashButton.setEnabled(false);
                    flashButton.setSelected(true);
                    DefaultRecorderActivity.this.flashType = FlashType.OFF;
                }

            }
        });

        beautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles beauty and mirrors the new state in the button's selected look.
                beautyEnabled = !beautyEnabled;
                recorder.setBeautyStatus(beautyEnabled);
                beautyButton.setSelected(beautyEnabled);
            }
        });


        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the back camera can toggle the light; each tap flips between OFF and TORCH,
                // updates the selected state and sends the type to the recorder.
                if (cameraType != CameraType.FRONT) { //前置摄像头下不能切换闪光灯
                    if (flashType == FlashType.OFF) {
                        flashType = FlashType.TORCH;
                    } else if (flashType == FlashType.TORCH) {
                        flashType = FlashType.OFF;
                    }
                    switch (flashType) {
                        case OFF:
                            v.setSelected(false);
                            break;
                        case TORCH:
                            v.setSelected(true);
                            break;


                    }
                    recorder.setLight(flashType);
                }
            }
        });

        delayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles OFF to ON_THREE to ON_SIX and back to OFF, then swaps the button icon to
                // match the new mode.
                if (delayMode == RecordDuration.OFF) {
                    delayMode = RecordDuration.ON_THREE;
                } else if (delayMode == RecordDuration.ON_THREE) {
                    delayMode = RecordDuration.ON_SIX;
                } else if (delayMode == RecordDuration.ON_SIX) {
                    delayMode = RecordDuration.OFF;
                }

                switch (delayMode) {
                    case OFF:
                        delayButton.setBackgroundResource(R.mipmap.ic_recorder_delayed);
                        break;
                    case ON_THREE:
                        delayButton.setBackgroundResource(R.mipmap.ic_recorder_delayed3);
                        break;
                    case ON_SIX:
                        delayButton.setBackgroundResource(R.mipmap.ic_recorder_delayed6);
                        break;
                }
            }
        });

        // A debounced listener drops rapid repeat taps; the button is also disabled here and
        // re-enabled by startRecord, by resetRecordUi or by the countdown's onFinish.
        recordButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onDebouncedClick() {
                // Camera failure takes precedence over the maximum-length check; only when neither
                // applies does the tap start or stop recording.
                if (cameraFailed) {
                    ToastUtils.normal(R.string.vsui_dialog_permissions_tip_recorder).show();
                } else if (maxDurationReached) {
                    ToastUtils.normal(R.string.vsui_recorder_max_duration_tip).show();
                } else {
                    //防止快速点击
                    recordButton.setEnabled(false);
                    toggleRecord();

                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete needs two taps: the first marks the last segment in the timeline, and the
                // second removes the last clip from the clip manager and from the timeline view.
                if (!recording) {
                    timelineView.enterDeleteMode();
                    recording = true;
                } else {
                    timelineView.exitDeleteMode();
                    clipManager.deletePart();
                    recording = false;
                    // Deleting a clip frees time below the limit, so recording is allowed again.
                    maxDurationReached = false;
                    updateTimeText();
                    //如果已删除所有片段
                    if (clipManager.getDuration() == 0) {
                        if (AccountHelper.getUser().getIsTeacher() == 2) {
                            timeTipText.setText(R.string.vsui_recorder_time_tip_teacher);
                        } else {
                            timeTipText.setText(R.string.vsui_recorder_time_tip);
                        }
                        completeButton.setSelected(false);
                        deleteButton.setSelected(false);
                        featureGroup.setVisibility(View.VISIBLE);
                        otherGroup.setVisibility(View.VISIBLE);
                        operateGroup.setVisibility(View.GONE);
                    }
                }
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merges only when the recorded total reaches the minimum; for example, with 3000
                // ms minimum and 2500 ms recorded, nothing happens.
                if (clipManager.getDuration() >= clipManager.getMinDuration()) {
                    finishRecord();
                }
            }
        });

        //打开相册
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbum();
            }
        });
    }

    /**
     * Three cases. Not recording with no delay: record now. Not recording with a delay: run the
     * countdown, which starts recording when it finishes. Recording: stop. countingDown is flipped
     * right after the start or stop call.
     */
    private void toggleRecord() {
        if (!countingDown && (delayMode == RecordDuration.OFF)) {
            startRecord();
            countingDown = true;
        } else if (!countingDown) {
            startCountDown();
        } else {
            stopRecord();
            countingDown = false;
        }
    }

    private void startCountDown() {
        // The timer is built per countdown from the current delay mode and kept in a field, so the
        // back button and onPause can cancel it.
        countDownTimer = new ModelCountDownTimer(delayMode) {
            @Override
            public void onTick(int second) {
                // Each tick shows the remaining seconds and starts a one-second fade-in and a
                // shrink from 1.5× to 0 around the view's centre.
                delayedText.setText(second + "");
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(1000);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 0f, 1.5f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnimation.setDuration(1000);
                delayedText.startAnimation(alphaAnimation);
                delayedText.startAnimation(scaleAnimation);
            }

            @Override
            public void onFinish() {
                // Hides the number and re-enables every control that onStart disabled, then starts
                // recording, because countingDown is still false when a countdown was begun from
                // the idle state.
                delayedText.setText(null);
                delayedText.setVisibility(View.GONE);
                //视图可用
                recordButton.setEnabled(true);
                beautyButton.setEnabled(true);
                cameraSwitchButton.setEnabled(true);
                flashButton.setEnabled(true);
                delayButton.setEnabled(true);
                backButton.setEnabled(true);
                galleryLayout.setEnabled(true);
                completeButton.setEnabled(true);

                if (!countingDown) {
                    startRecord();
                    countingDown = true;
                } else {
                    stopRecord();
                    countingDown = false;
                }
            }

            @Override
            public void onStart() {
                //视图不可用
                recordButton.setEnabled(false);
                beautyButton.setEnabled(false);
                cameraSwitchButton.setEnabled(false);
                flashButton.setEnabled(false);
                delayButton.setEnabled(false);
                backButton.setEnabled(false);
                galleryLayout.setEnabled(false);
                completeButton.setEnabled(false);

                delayedText.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    private void initRecorder() {
        // Binds the recorder to the GL preview view; the clip manager obtained below belongs to
        // this recorder and holds all recorded parts.
        recorder = AliyunRecorderCreator.getRecorderInstance(this);
        recorder.setDisplayView(previewView);
        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferPreviewSize) {
                return null;
            }

            @Override
            public void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info) {
                cameraFailed = false;
            }

            @Override
            public void openFailed() {
                cameraFailed = true;
            }
        });
        clipManager = recorder.getClipManager();
        // The clip manager enforces the limits, and the timeline reads them back so its scale
        // matches what the recorder uses.
        clipManager.setMaxDuration(maxDuration);
        clipManager.setMinDuration(minDuration);
        timelineView.setMaxDuration(clipManager.getMaxDuration());
        timelineView.setMinDuration(clipManager.getMinDuration());
        /**
         * 只有一个摄像头时使用后置摄像头
         */
        cameraType = recorder.getCameraCount() == 1 ? CameraType.BACK : cameraType;
        /**
         * 设置前后置摄像头
         */
        recorder.setCamera(cameraType);
        /**
         * 设置视频关键帧间隔
         */
        recorder.setGop(gop);
        /**
         * 设置视频码率
         */
        recorder.setVideoBitrate(videoBitrate);
        /**
         * 设置视频质量
         */
        recorder.setVideoQuality(videoQuality);
        /**
         * 设置静音
         */
        recorder.setMute(false);
        // Output is fixed at 720x1280 portrait; the bitrate value is also passed as the crf
        // setting.
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setVideoWidth(720);
        mediaInfo.setVideoHeight(1280);
        mediaInfo.setVideoCodec(videoCodec);
        mediaInfo.setCrf(videoBitrate);
        recorder.setMediaInfo(mediaInfo);
        recorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onPictureDataBack(byte[] data) {
                Log.e(logTag, "onPictureDataBack: --------------------->>>");
            }

            @Override
            public void onPictureBack(Bitmap bitmap) {

            }

            // Reports the current clip's length in milliseconds. It is posted to the UI thread
            // because the views must be updated there.
            @Override
            public void onProgress(final long duration) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no committed parts yet, the complete button lights up as soon as
                        // this first clip reaches the minimum.
                        if (clipManager.getPartCount() == 0 && duration >= clipManager.getMinDuration()) {
                            completeButton.setSelected(true);
                        }
                        timelineView.setDuration((int) (duration));
                        // The timer shows committed plus in-progress time; for example, 62000 ms
                        // committed plus 3500 ms in progress gives 65 s, displayed as "01:05".
                        final int seconds = (int) (clipManager.getDuration() + duration) / 1000;
                        final int min = seconds / 60;
                        final int sec = seconds % 60;
                        timeTipText.setText(String.format("%1$02d:%2$02d", min, sec));
                    }
                });
            }

            @Override
            public void onMaxDuration() {
                maxDurationReached = true;
            }

            @Override
            public void onError(int errorCode) {
                onClipComplete(false, 0);
            }

            @Override
            public void onComplete(boolean validClip, long clipDuration) {
                onClipComplete(validClip, clipDuration);
                // Reaching the maximum merges the clips without waiting for the complete button;
                // the feature group is shown again because showRecordingUi hid it.
                if (maxDurationReached) {//当录制时间大于最大值，直接开始合成
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishRecord();
                            featureGroup.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onFinish(final String outputPath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWithVideo(outputPath);
                    }
                });
            }

            @Override
            public void onInitReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the recorder is ready, the stored level is applied again if beauty
                        // is on, in case an earlier call came before initialisation.
                        if (beautyEnabled) {
                            recorder.setBeautyLevel(beautyLevel);
                        }
                    }
                });
            }

            @Override
            public void onDrawReady() {

            }
        });

        // setBeautyLevel runs while beautyEnabled still has its initial true value, so the level
        // is always set; setBeautyEnabled then applies the "beauty_status" extra, which defaults
        // to false and turns beauty off when absent.
        beautyLevel = getIntent().getIntExtra("beauty_level", 80);
        setBeautyLevel(beautyLevel);
        setBeautyEnabled(getIntent().getBooleanExtra("beauty_status", false));

        // Both setters ignore null, so missing extras leave the camera from the count check and
        // the flash OFF.
        setCameraType((CameraType) getIntent().getSerializableExtra("camera_type"));
        setFlashType((FlashType) getIntent().getSerializableExtra("falsh_type"));

        recorder.setFocusMode(1);
    }

    /**
     * 初始话美颜等级
     *
     * @param progress 美颜等级
     */
    public void setBeautyLevel(int progress) {
        if (beautyEnabled) {
            recorder.setBeautyLevel(progress);
            beautyButton.setSelected(true);
        }
    }

    /**
     * 设置美颜状态
     *
     * @param enableBeauty 是否开启美颜功能
     */
    public void setBeautyEnabled(boolean enableBeauty) {
        // Keeps the field, the button's activated and selected states, and the recorder's status
        // in step.
        beautyEnabled = enableBeauty;
        if (beautyEnabled) {
            beautyButton.setActivated(true);
            beautyButton.setSelected(true);
        } else {
            beautyButton.setActivated(false);
            beautyButton.setSelected(false);
        }
        recorder.setBeautyStatus(enableBeauty);
    }

    /**
     * 设置前置还是后置摄像头
     *
     * @param type 摄像头类型
     */
    public void setCameraType(CameraType type) {
        // Null leaves the current camera unchanged; otherwise the recorder, the field and the
        // switch button's selected state are updated together.
        if (type != null) {
            recorder.setCamera(type);
            this.cameraType = type;
            if (this.cameraType == CameraType.BACK) {
                cameraSwitchButton.setSelected(false);
            } else if (this.cameraType == CameraType.FRONT) {
                cameraSwitchButton.setSelected(true);
            }

        }
    }

    /**
     * 设置闪光灯属性
     *
     * @param flashType 闪光灯属性
     */
    public void setFlashType(FlashType flashType) {
        if (flashType != null) {
            // On the front camera the button is disabled and the method returns before storing the
            // type or calling setLight, so the front camera never gets a light setting here.
            if (cameraType == CameraType.FRONT) {
                flashButton.setEnabled(false);
                return;
            } else if (cameraType == CameraType.BACK) {
                flashButton.setEnabled(true);
            }
            this.flashType = flashType;
            switch (this.flashType) {
                case OFF:
                    flashButton.setSelected(false);
                    break;
                case TORCH:
                    flashButton.setSelected(true);
                    break;
            }
            recorder.setLight(this.flashType);
        }
    }

    /**
     * Clears the recorded parts once the merged file exists, then returns the path under
     * "videoPath" with RESULT_OK. progressDialog is non-null here because finishRecord always
     * creates it before finishRecording.
     */
    private void finishWithVideo(String outputPath) {
        deleteAllParts();
        progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("videoPath", outputPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The dialog is shown before merging starts; onFinish dismisses it through finishWithVideo.
     */
    private void finishRecord() {
        showComposingDialog(); //开始合成dialog
        recorder.finishRecording();
    }

    private void showComposingDialog() {
        // The dialog is built once, non-cancelable, and reused on later merges.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createCircularBuilderFlagged(
                    this, R.string.vsui_recorder_composing, false)
                    .build();
        }
        progressDialog.show();
    }

    //开始录制
    private void startRecord() {
        // Rotation must be set before startRecording so the clip is tagged with the device's
        // current orientation.
        recorder.setRotation(computeRotation()); // 开始录制前，设置视频旋转角度
        String svideoDir = CachePathUtils.getVideoRecorderDir();
        // A millisecond timestamp names each clip so that successive clips in the cache folder get
        // distinct file names.
        File outputFile = new File(svideoDir + System.currentTimeMillis() + ".mp4");
        recorder.setOutputPath(outputFile.getAbsolutePath());
        showRecordingUi();
        recorder.startRecording();
        // Re-enables the record button disabled by the click handler, so the next tap can stop the
        // clip.
        recordButton.setEnabled(true);
    }

    //停止录制
    private void stopRecord() {
        // The recorder reports the finished clip through onComplete, which commits it to the
        // timeline and restores the controls.
        recorder.stopRecording();
        resetRecordUi();
    }


    //设置录制ui
    private void showRecordingUi() {
        // Hides every group and disables the controls that would change the recorder or the clip
        // list while a clip is being written.
        timelineView.setVisibility(View.VISIBLE);
        recordButton.startLoopAnimation();
        featureGroup.setVisibility(View.GONE);
        operateGroup.setVisibility(View.GONE);
        otherGroup.setVisibility(View.GONE);
        // 录制过程中不可切换美颜和摄像头等
        beautyButton.setEnabled(false);
        cameraSwitchButton.setEnabled(false);
        flashButton.setEnabled(false);
        completeButton.setEnabled(false);
        deleteButton.setEnabled(false);
        completeButton.setSelected(false);//当前录制不能合成
        deleteButton.setSelected(false); // 当前录制不能删除
        galleryLayout.setEnabled(false);
        // Disarms the two-tap delete, so a segment marked before recording is not deleted by the
        // next tap.
        recording = false;
    }

    //重置录制UI
    private void resetRecordUi() {
        // Shows the feature and operate groups again; the other group is only shown again once all
        // clips are deleted.
        recordButton.setEnabled(true);
        featureGroup.setVisibility(View.VISIBLE);
        operateGroup.setVisibility(View.VISIBLE);
    }

    // 片段录制完成
    private void onClipComplete(final boolean validClip, final long clipDuration) {
        // Recorder callbacks may arrive off the UI thread, so all view updates and the
        // countingDown reset are posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.onRelease();
                operateGroup.setVisibility(View.VISIBLE);
                // A valid clip commits its length as a new timeline segment; an invalid one resets
                // the in-progress progress to 0 without committing.
                if (validClip) {
                    timelineView.setDuration((int) clipDuration);
                    timelineView.commitSegment();
                } else {
                    timelineView.setDuration(0);
                }
                Log.e("validClip", "validClip : " + validClip);
                cameraSwitchButton.setEnabled(true);
                beautyButton.setEnabled(true);
                flashButton.setEnabled(true);
                completeButton.setEnabled(true);
                deleteButton.setEnabled(true);
                galleryLayout.setEnabled(true);
                updateTimeText();
                countingDown = false;
            }
        });
    }

    //更新时间ui
    private void updateTimeText() {
        // Uses the committed total only; for example, 65000 ms shows "01:05". The complete button
        // is highlighted only when the total is strictly above the minimum.
        completeButton.setSelected(clipManager.getDuration() > clipManager.getMinDuration());
        deleteButton.setSelected(clipManager.getPartCount() > 0);
        final int seconds = clipManager.getDuration() / 1000;
        final int min = seconds / 60;
        final int sec = seconds % 60;
        timeTipText.setText(String.format("%1$02d:%2$02d", min, sec));
    }

    private void showCancelDialog() {
        // Built once and reused. Confirming discards every recorded part and closes the screen
        // without a result.
        if (cancelDialog == null) {
            cancelDialog = DialogFactory.createOkCancelBuilder(this, R.string.vsui_recorder_cancel_tip,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            deleteAllParts();
                            finish();
                        }
                    })
                    .build();
        }
        cancelDialog.show();
    }

    private void deleteAllParts() {
        // Guarded because it can run from dialog callbacks after the recorder is gone.
        if (recorder != null) {
            recorder.getClipManager().deleteAllPart();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a clip is recording; otherwise it behaves like the back button.
        if (!countingDown) {
            if (recorder.getClipManager().getPartCount() > 0) {
                showCancelDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview stays hidden while paused, and the camera preview restarts on each resume.
        previewView.setVisibility(View.VISIBLE);
        recorder.startPreview();
        // Orientation listening is enabled only when the sensor supports it; onStop disables it.
        if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
    }

    @Override
    protected void onPause() {
        // A pending countdown is cancelled and its locked controls restored, since its onFinish
        // would otherwise start recording after the activity leaves the foreground.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            recordButton.setEnabled(true);
            beautyButton.setEnabled(true);
            cameraSwitchButton.setEnabled(true);
            flashButton.setEnabled(true);
            delayButton.setEnabled(true);
            backButton.setEnabled(true);
            galleryLayout.setEnabled(true);
            completeButton.setEnabled(true);
            delayedText.setText(null);
            delayedText.setVisibility(View.GONE);
        }
        flashButton.setSelected(false);
        super.onPause();
        // A clip in progress is cancelled rather than stopped, and the UI is reset so the user can
        // record again after returning.
        if (countingDown) {
            recorder.cancelRecording();
            countingDown = false;
            resetRecordUi();
            recordButton.onRelease();
        }
        recorder.stopPreview();
        previewView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (orientationDetector != null) orientationDetector.disable(); //关闭方向监听

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder and the extractor, and detaches the orientation callback so it
        // holds no reference to this activity.
        recorder.destroy();
        mediaExtractor.release();
        if (orientationDetector != null) orientationDetector.setCallback(null);
    }

    @Override /* Not use */
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override /* Not use */
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Tap coordinates are normalised to 0..1 of the preview size; for example, a tap at (540,
        // 960) on a 1080x1920 view focuses at (0.5, 0.5).
        float x = e.getX();
        float y = e.getY();
        recorder.setFocus(x / previewView.getWidth(), y / previewView.getHeight());
        return false;
    }

    @Override /* Not use */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override /* Not use */
    public void onLongPress(MotionEvent e) {
    }

    @Override /* Not use */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }


    //启动相册
    private void openAlbum() {
        // Uses the same role-based limit as recording, so the gallery offers only videos that fit.
        int maxVideoDuration = 0;
        if (AccountHelper.getUser().getIsTeacher() == 2) {
            maxVideoDuration = 180000;
        } else {
            maxVideoDuration = 90000;
        }
        // Opens a single-selection MP4 picker with camera capture; the chosen path arrives in
        // onActivityResult under request code 2321.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.MP4))//视频类型
                .showSingleMediaType(true)
                .countable(false)
                .theme(R.style.Matisse_SIX)
                .maxSelectable(1)
                .capture(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)//缩略图比例
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .maxDuration(maxVideoDuration)
                .forResult(2321);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //屏幕触摸聚焦
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (v.equals(previewView)) {
                gestureDetector.onTouchEvent(event);
            }
        }
        return true;
    }

    //Surface旋转角度
    private int computeRotation() {
        int deviceOrientation = orientationDetector.getOrientation();
        int rotation = 90;

        if (deviceOrientation >= 45 && deviceOrientation < 135) {
            rotation = 180;
        }
        if (deviceOrientation >= 135 && deviceOrientation < 225) {
            rotation = 270;
        }
        if (deviceOrientation >= 225 && deviceOrientation < 315) {
            rotation = 0;
        }
        if (cameraType == CameraType.FRONT) {
            if (rotation != 0) {
                rotation = 360 - rotation;
            }
        }
        return rotation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request is handled. The picker is single-select, so the first path is
        // the chosen video.
        if (requestCode == 2321 && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            String path = mSelected.get(0);
            final VideoImportTask task = new VideoImportTask();
            task.setContext(this);
            RecordItem item = new RecordItem();
            mediaExtractor.setDataSource(path);
            item.startTime = 0;
            item.path = path;
            item.title = "video";
            // The import covers the whole video, from 0 to the duration the extractor reports.
            item.endTime = (int) mediaExtractor.getVideoDuration(); //视频时长
            task.addItem(item);
            // Width and height are swapped for 90 or 270 degree rotation, so the import size
            // matches the displayed shape; for example, 1920x1080 stored with rotation 90 imports
            // as 1080x1920.
            if (mediaExtractor.getRotation() == 90 || mediaExtractor.getRotation() == 270) {
                task.setSize(mediaExtractor.getVideoHeight(), mediaExtractor.getVideoWidth());
            } else {
                task.setSize(mediaExtractor.getVideoWidth(), mediaExtractor.getVideoHeight());
            }

            // Cancelable progress dialog; cancelling it cancels the import task.
            importDialog = DialogFactory.createProgressBuilderFlagged(this,
                    R.string.vsui_config_import_wait, true)
                    .build();
            importDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    task.cancel();
                }
            });
            importDialog.show();
            // The import writes a new timestamped MP4 in the recorder cache folder using the
            // configured quality and display mode.
            task.execute(CachePathUtils.getVideoRecorderDir() + System.currentTimeMillis() + ".mp4", RecorderConfig.quality, RecorderConfig.displayMode);

            task.setCallback(new VideoImportTask.Callback() {
                @Override
                public void onError(Throwable e, int errorCode) {
                    if (importDialog != null) {
                        importDialog.dismiss();
                    }
                    // Two specific error codes get their own messages; every other code gets a
                    // generic import error toast.
                    switch (errorCode) {
                        case -100003:
                            ToastUtil.showToast(DefaultRecorderActivity.this, R.string.vsui_recorder_video_not_supported_audio);
                            break;
                        case -100002:
                            ToastUtil.showToast(DefaultRecorderActivity.this, R.string.vsui_recorder_video_crop_error);
                            break;
                        default:
                            ToastUtil.showToast(DefaultRecorderActivity.this, R.string.vsui_recorder_video_error);
                    }
                }

                @Override
                public void onProgress(final int progress) {
                    // Progress may arrive off the UI thread, so the dialog update is posted.
                    if (importDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                importDialog.setProgress(progress);
                            }
                        });

                    }
                }

                @Override
                public void onSuccess(RecordItem item) {
                    importDialog.setProgress(100);
                    if (importDialog != null) {
                        importDialog.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("videoPath", item.path);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onCancel() {
                    if (importDialog != null) {
                        importDialog.dismiss();
                    }
                }
            });


        }
    }
}
