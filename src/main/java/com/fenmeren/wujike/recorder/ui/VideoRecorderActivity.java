/*
 * Runs a short-video recording screen that records several segments into one output, then opens
 * the result in VideoEditorActivity. A video picked from the gallery is converted first and then
 * follows the same path to the editor. onCreate must call loadIntentParams before bindViews,
 * because bindViews calls initRecorder, which reads the durations, gop, bitrate, quality and codec
 * loaded there; initListeners comes last, once every view is bound. The recorder callbacks, the
 * countdown timer and the click handlers share three things: the countdownTimer flag, which is
 * true while a segment is recording; the clip manager, which holds the finished segments; and
 * recorderParam, which carries output paths and final dimensions to the editor. Finishing goes
 * through composeAndFinish, the recorder's onFinish callback and then openEditor, which builds a
 * project configuration on a worker thread before launching the editor.
 */
package com.fenmeren.wujike.recorder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.qu.preview.callback.OnFrameCallBack;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.recorder.R;
import com.fenmeren.wujike.recorder.RecorderConfig;
import com.fenmeren.wujike.recorder.listener.DebouncedClickListener;
import com.fenmeren.wujike.recorder.listener.OrientationListener;
import com.fenmeren.wujike.recorder.model.Orientation;
import com.fenmeren.wujike.recorder.model.RecordDuration;
import com.fenmeren.wujike.recorder.model.RecordItem;
import com.fenmeren.wujike.recorder.timer.ModelCountDownTimer;
import com.fenmeren.wujike.recorder.timer.VideoImportTask;
import com.fenmeren.wujike.recorder.widget.RecordButton;
import com.fenmeren.wujike.recorder.widget.RecordTimelineView;
import com.fenmeren.wujike.recorder.widget.WujikeVideoGlSurfaceView;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.List;

/**
 * 短视频录制页面
 */

public class VideoRecorderActivity extends BaseRecorderActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private static final String TAG = VideoRecorderActivity.class.getSimpleName();

    /**
     * Copies each field of the snap parameters into its own intent extra and starts this activity.
     * This class reads back min_duration, video_gop, video_bitrate, video_quality, video_codec,
     * beauty_level, beauty_status, camera_type and falsh_type. The key falsh_type is spelled the
     * same way in initRecorder, so a rename must change both places.
     */
    public static void start(Context context, AliyunSnapVideoParam mVideoParam, String musicPath, Integer musicId) {
        Intent intent = new Intent(context, VideoRecorderActivity.class);
        intent.putExtra("video_resolution", mVideoParam.getResolutionMode());
        intent.putExtra("video_ratio", mVideoParam.getRatioMode());
        intent.putExtra("record_mode", mVideoParam.getRecordMode());
        intent.putExtra("filter_list", mVideoParam.getFilterList());
        intent.putExtra("beauty_level", mVideoParam.getBeautyLevel());
        intent.putExtra("beauty_status", mVideoParam.getBeautyStatus());
        intent.putExtra("camera_type", mVideoParam.getCameraType());
        intent.putExtra("falsh_type", mVideoParam.getFlashType());
        intent.putExtra("need_clip", mVideoParam.isNeedClip());
        intent.putExtra("max_duration", mVideoParam.getMaxDuration());
        intent.putExtra("min_duration", mVideoParam.getMinDuration());
        intent.putExtra("video_quality", mVideoParam.getVideoQuality());
        intent.putExtra("video_gop", mVideoParam.getGop());
        intent.putExtra("video_bitrate", mVideoParam.getVideoBitrate());
        intent.putExtra("sort_mode", mVideoParam.getSortMode());
        intent.putExtra("video_codec", mVideoParam.getVideoCodec());
        intent.putExtra("video_framerate", mVideoParam.getFrameRate());
        intent.putExtra("crop_mode", mVideoParam.getScaleMode());
        intent.putExtra("min_crop_duration", mVideoParam.getMinCropDuration());
        intent.putExtra("min_video_duration", mVideoParam.getMinVideoDuration());
        intent.putExtra("max_video_duration", mVideoParam.getMaxVideoDuration());
        intent.putExtra("sort_mode", mVideoParam.getSortMode());

        // The music extras are added only when given, so a null path or id leaves the key absent
        // rather than storing null.
        if (null != musicPath) {
            intent.putExtra("music_info_path", musicPath);
        }
        if (null != musicId) {
            intent.putExtra("music_info_id", musicId);
        }
        context.startActivity(intent);
    }

    /**
     * Starts at FRONT, but initRecorder switches it to BACK when the device reports one camera,
     * and the camera_type extra can override it after that.
     */
    private CameraType cameraType = CameraType.FRONT;
    private FlashType flashType = FlashType.OFF;

    private AppCompatImageButton backButton;            //返回按键
    private AppCompatImageButton switchButton;          //拍摄前前后置摄像头切换按键
    private AppCompatImageButton beautyButton;          //拍摄前和拍摄后美颜切换按键
    private AppCompatImageButton flashButton;           //拍摄前和拍摄后闪光灯按钮
    private AppCompatImageButton delayedButton;         //拍摄前拍摄延迟按键
    private AppCompatImageButton deleteButton;          //拍摄后删除单个片段
    private AppCompatImageButton completeButton;        //拍摄后合成按键
    private View galleryLayout;                         //拍摄前打开视频选择界面

    private AppCompatTextView timeTipText;              //录制时长提示
    private AppCompatTextView delayedText;              //延迟拍摄倒计时提示

    /**
     * Cycles OFF, ON_THREE, ON_SIX and back to OFF on each tap of the delay button; anything other
     * than OFF makes the record button run a countdown before recording.
     */
    private RecordDuration delayMode = RecordDuration.OFF;
    /**
     * Starts true so that applyBeautyLevel in initRecorder applies the level before
     * setBeautyEnabled replaces this value with the intent's beauty_status.
     */
    private boolean beautyEnabled = true;

    private AliyunIRecorder recorder;                   //阿里录制的对象
    private AliyunIClipManager clipManager;             //阿里对片段进行管理的对象
    private AliyunIImport importer;                     //阿里片段导入的对象
    private WujikeVideoGlSurfaceView previewView;       //自定义的预览控件

    private RecordTimelineView timelineView;            //底部进度条
    private RecordButton recordButton;                  //录制按钮

    private View otherGroup;
    private View operateGroup;
    private View featureGroup;

    /**
     * Both limits are in milliseconds and are passed to the clip manager and the timeline in
     * initRecorder.
     */
    private int minDuration;
    private int maxDuration;
    private MaterialDialog cancelDialog;
    private MaterialDialog composingDialog;

    /**
     * True from startRecording until the segment stops, completes or is cancelled in onPause.
     * toggleRecording, onBackPressed and onPause use it to tell whether a segment is recording
     * now.
     */
    private boolean countdownTimer;
    private ModelCountDownTimer countDown;

    private RecorderParam recorderParam;
    /**
     * Set by the recorder's onMaxDuration callback. While it is set the record button only shows a
     * toast, and the next onComplete composes the video automatically. Deleting a segment clears
     * it.
     */
    private boolean maxDurationReached;
    private GestureDetector gestureDetector;

    private OrientationListener orientationListener;
    private MediaScannerConnection mediaScanner;
    /**
     * Set when the camera fails to open and cleared by the next preview frame, so the record
     * button works again once frames arrive.
     */
    private boolean cameraOpenFailed;
    private int beautyLevel;
    /**
     * Computed only when the first segment starts and kept for later segments, so every segment is
     * recorded with the same rotation.
     */
    private int rotation;

    private MaterialDialog importDialog;
    /**
     * Shared by openEditor and the gallery import; each sets outputWidth and outputHeight just
     * before build(), and the other settings stay as created in onCreate.
     */
    private AliyunVideoParam.Builder videoParamBuilder;
    /**
     * One extractor is reused for the recorded temp file and for picked gallery videos; each use
     * calls setDataSource again before reading sizes, and onDestroy releases it.
     */
    private AliyunMediaExtractor mediaExtractor;

    private VideoQuality videoQuality;
    private int videoBitrate;
    private VideoCodecs videoCodec;
    private int gop;

    /**
     * Derived from the rotation in startRecording; openEditor uses it to decide whether the
     * extractor's width and height must be swapped.
     */
    private Orientation orientation;
    /**
     * The delete button needs two taps: the first marks the last segment on the timeline and the
     * second deletes it.
     */
    private boolean deleteMode;

    /**
     * These defaults come from RecorderConfig; loadIntentParams replaces quality and codec with
     * the intent values or its own fallbacks.
     */
    public VideoRecorderActivity() {
        videoQuality = RecorderConfig.quality;
        videoCodec = RecorderConfig.codecs;
        orientation = Orientation.UNKNOWN;
        mediaExtractor = new AliyunMediaExtractor();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        // Keeps the screen on so it does not sleep during a long recording or countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        orientationListener = new OrientationListener(getApplicationContext());

        loadIntentParams();
        bindViews();
        initListeners();

        // Connects without a client callback; onDestroy disconnects it.
        mediaScanner = new MediaScannerConnection(getApplicationContext(), null);
        mediaScanner.connect();

        // Frame rate, GOP and bitrate are fixed here for the editor project; the output size is
        // left out because it depends on the recorded or imported video and is set just before
        // build().
        videoParamBuilder = new AliyunVideoParam.Builder()
                .frameRate(25)
                .gop(5)
                .scaleMode(RecorderConfig.displayMode)
                .bitrate(0)
                .videoQuality(RecorderConfig.quality)
                .videoCodec(RecorderConfig.codecs);
    }

    private void loadIntentParams() {
        // The minimum falls back to 3000 ms. The maximum ignores the intent and depends only on
        // getIsTeacher(): 2 gives 180000 ms and any other value gives 90000 ms.
        minDuration = getIntent().getIntExtra("min_duration", 3 * 1000);
        if (AccountHelper.getUser().getIsTeacher()  == 2) {
            maxDuration = 3 * 60 * 1000; //教师180秒
        } else {
            maxDuration = 90 * 1000; //学生90秒
        }
        gop = getIntent().getIntExtra("video_gop", 5);
        videoBitrate = getIntent().getIntExtra("video_bitrate", 0);
        // A missing extra, or one that is not Serializable, yields null, which is replaced with
        // HD; the codec below falls back to H264_HARDWARE the same way.
        videoQuality = (VideoQuality) getIntent().getSerializableExtra("video_quality");
        if (videoQuality == null) {
            videoQuality = VideoQuality.HD;
        }

        videoCodec = (VideoCodecs) getIntent().getSerializableExtra("video_codec");
        if (videoCodec == null) {
            videoCodec = VideoCodecs.H264_HARDWARE;
        }

        // One timestamp names the cover, the output, the temp video and the cropped video, so
        // files from one session share a base name. The music temp file has a fixed name and is
        // reused on every session.
        long timestamp = System.currentTimeMillis();

        String titlePath = CachePathUtils.getVideoCoverDir() + timestamp + ".png";
        String outputPath = CachePathUtils.getVideoRecorderDir() + timestamp + ".mp4";
        String audioPath = CachePathUtils.getVideoRecorderMusicTempDir() + "temp.mp3";
        String temporaryPath = CachePathUtils.getVideoRecorderTempDir() + timestamp + ".mp4";
        String cropPath = CachePathUtils.getVideoRecorderCropTempDir() + timestamp + ".mp4";

        recorderParam = new RecorderParam.Builder()
                .setPath(outputPath)
                .setCoverPath(titlePath)
                .setTempMusicPath(audioPath)
                .setTempVideoPath(temporaryPath)
                .setTempCorpVideoPath(cropPath)
                .setBitrate(2)
                .setActive(false)
                .build();
    }

    private void bindViews() {
        backButton = (AppCompatImageButton) findViewById(R.id.ib_back);
        previewView = (WujikeVideoGlSurfaceView) findViewById(R.id.wujike_recorder_preview);
        // Touches on the preview go through onTouch, which passes them to the gesture detector for
        // tap-to-focus.
        previewView.setOnTouchListener(this);
        switchButton = (AppCompatImageButton) findViewById(R.id.ib_wujike_camera_switch);
        flashButton = (AppCompatImageButton) findViewById(R.id.ib_wujike_camera_flash);
        beautyButton = (AppCompatImageButton) findViewById(R.id.ib_wujike_camera_beauty);
        delayedButton = (AppCompatImageButton) findViewById(R.id.ib_wujike_camera_delayed);
        timeTipText = (AppCompatTextView) findViewById(R.id.tv_wujike_camera_time_tip);
        recordButton = (RecordButton) findViewById(R.id.iv_wujike_camera_recorder);
        deleteButton = (AppCompatImageButton) findViewById(R.id.ib_wujike_camera_delete);
        completeButton = (AppCompatImageButton) findViewById(R.id.ib_wujike_camera_complete);
        galleryLayout = findViewById(R.id.ll_wujike_camera_gallery);
        delayedText = (AppCompatTextView) findViewById(R.id.tv_delayed);


        featureGroup = findViewById(R.id.group_recoreder_feature);
        operateGroup = findViewById(R.id.group_recoreder_operate);
        otherGroup = findViewById(R.id.group_recoreder_other);
        timelineView = (RecordTimelineView) findViewById(R.id.wujike_camera_timeline);
        // The timeline takes colour resource ids for progress, the segment marked for deletion,
        // the offset marker and the background.
        timelineView.setColors(
                R.color.vsui_recorder_timeline_progress,
                R.color.vsui_recorder_timeline_progress_delete,
                R.color.vsui_recorder_timeline_progress_offset,
                R.color.vsui_recorder_timeline_background);

        // This must come after the views are bound, because initRecorder sets the preview view on
        // the recorder and updates the beauty, switch and flash buttons.
        initRecorder();
        // The hint string changes with the same getIsTeacher() == 2 test that selected the
        // 180-second limit.
        if (AccountHelper.getUser().getIsTeacher()  == 2) {
            timeTipText.setText(R.string.vsui_recorder_time_tip_teacher);
        } else {
            timeTipText.setText(R.string.vsui_recorder_time_tip);
        }

    }

    private void initListeners() {
        // This activity is the gesture listener, so taps on the preview arrive at onSingleTapUp.
        gestureDetector = new GestureDetector(this, this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once any segment exists, leaving needs confirmation through the cancel dialog.
                // With no segments, a pending countdown is cancelled before finishing so it cannot
                // fire after the activity has closed.
                if (recorder.getClipManager().getPartCount() > 0) {
                    showCancelDialog();
                } else {
                    if (countDown != null) {
                        countDown.cancel();
                    }
                    finish();
                }
            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchCamera returns the new camera's type as an int. The back camera enables
                // the flash button and reapplies the current flashType. The front camera disables
                // it and resets flashType to OFF, so switching back later starts with the light
                // off.
                int result = recorder.switchCamera();
                if (result == CameraType.BACK.getType()) {
                    cameraType = CameraType.BACK;
                    flashButton.setEnabled(true);
                    flashButton.setSelected(false);
                    applyFlashType(flashType);
                } else if (result == CameraType.FRONT.getType()) {
                    cameraType = CameraType.FRONT;
                    flashButton.setEnabled(false);
                    flashButton.setSelected(true);
                    flashType = FlashType.OFF;
                }
            }
        });
        beautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the recorder's beauty filter and keeps the button's selected state
                // matching it; the level set earlier is not changed.
                beautyEnabled = !beautyEnabled;
                recorder.setBeautyStatus(beautyEnabled);
                beautyButton.setSelected(beautyEnabled);
            }
        });

        //闪光灯控制
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flash does nothing on the front camera. On the back camera it toggles
                // between OFF and TORCH; any other FlashType value is sent to the recorder
                // unchanged.
                if (cameraType != CameraType.FRONT) {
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
                        default:
                            break;
                    }
                    recorder.setLight(flashType);
                }
            }
        });
        delayedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delayMode == RecordDuration.OFF) {
                    delayMode = RecordDuration.ON_THREE;
                } else if (delayMode ==  RecordDuration.ON_THREE) {
                    delayMode = RecordDuration.ON_SIX;
                } else if (delayMode ==  RecordDuration.ON_SIX) {
                    delayMode = RecordDuration.OFF;
                }
                // The button's background shows the current delay: a plain icon for OFF, the 3
                // icon for ON_THREE and the 6 icon for ON_SIX.
                switch (delayMode) {
                    case OFF:
                        delayedButton.setBackgroundResource(R.mipmap.ic_recorder_delayed);
                        break;
                    case ON_THREE:
                        delayedButton.setBackgroundResource(R.mipmap.ic_recorder_delayed3);
                        break;
                    case ON_SIX:
                        delayedButton.setBackgroundResource(R.mipmap.ic_recorder_delayed6);
                        break;
                    default:
                        break;
                }
            }
        });

        //其他录制控制
        recordButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick() {
                // Camera failure is checked before the duration limit, and recording toggles only
                // if neither applies. The button is disabled first so a second tap cannot toggle
                // again; startRecording, showPreRecordingUi or the countdown's onFinish enable it
                // again.
                if (cameraOpenFailed) {
                    ToastUtils.normal(R.string.vsui_dialog_permissions_tip_recorder).show();
                } else if (maxDurationReached) {
                    ToastUtils.normal(R.string.vsui_recorder_max_duration_tip).show();
                } else {
                    recordButton.setEnabled(false);
                    toggleRecording();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second tap deletes the last segment from the clip manager and clears
                // maxDurationReached, because the total is now below the limit;
                // updateRecordControls then refreshes the time text and button states.
                if (!deleteMode) {
                    timelineView.enterDeleteMode();
                    deleteMode = true;
                } else {
                    timelineView.exitDeleteMode();
                    clipManager.deletePart();
                    deleteMode = false;
                    maxDurationReached = false;
                    updateRecordControls();
                    // When no recorded time is left, the screen returns to its starting layout:
                    // the role-based hint text, the feature and other groups shown, and the
                    // operate group hidden.
                    if (clipManager.getDuration() == 0) {
                        if (AccountHelper.getUser().getIsTeacher()  == 2) {
                            timeTipText.setText(R.string.vsui_recorder_time_tip_teacher);
                        } else {
                            timeTipText.setText(R.string.vsui_recorder_time_tip);
                        }
                        deleteButton.setSelected(false);
                        completeButton.setSelected(false);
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
                // Nothing happens below the clip manager's minimum; at or above it, composing
                // starts. For example, 2500 ms against a 3000 ms minimum is ignored.
                if (clipManager.getDuration() >= clipManager.getMinDuration()) {
                    composeAndFinish();
                }
            }
        });
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVideo();
            }
        });
    }

    //开始或停止录制，开启延迟时先倒计时
    private void toggleRecording() {
        // With no segment recording and no delay, recording starts at once. With a delay set, the
        // countdown starts and its onFinish begins recording. While a segment is recording, a tap
        // stops it immediately without a countdown.
        if (!countdownTimer && (delayMode == RecordDuration.OFF)) {
            startRecording();
            countdownTimer = true;
        } else if (!countdownTimer) {
            startCountdown();
        } else {
            stopRecording();
            countdownTimer = false;
        }
    }

    /**
     * countDown is kept in a field so the back button and onPause can cancel it.
     */
    private void startCountdown() {
        // onStart disables every control until onFinish re-enables them. A cancel in onPause or
        // the back button skips onFinish, and onPause re-enables the controls itself.
        countDown = new ModelCountDownTimer(delayMode) {
            @Override
            public void onTick(int i) {
                // Shows the remaining count i and plays a one-second fade-in and a one-second
                // shrink from 1.5 times size to zero around the text's centre.
                delayedText.setText(i + "");
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(1000);
                ScaleAnimation sa = new ScaleAnimation(1.5f, 0.0f, 1.5f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(1000);
                delayedText.startAnimation(aa);
                delayedText.startAnimation(sa);
            }

            @Override
            public void onFinish() {
                // Clears and hides the countdown text, then enables the same controls that onStart
                // disabled.
                delayedText.setText(null);
                delayedText.setVisibility(View.GONE);

                recordButton.setEnabled(true);
                deleteButton.setEnabled(true);
                beautyButton.setEnabled(true);
                delayedButton.setEnabled(true);
                delayedButton.setEnabled(true);
                galleryLayout.setEnabled(true);
                switchButton.setEnabled(true);
                completeButton.setEnabled(true);

                // This uses the same test as toggleRecording: it starts a segment when none is
                // recording and otherwise stops the current one.
                if (!countdownTimer) {
                    startRecording();
                    countdownTimer = true;
                } else {
                    stopRecording();
                    countdownTimer = false;
                }
            }

            @Override
            public void onStart() {
                recordButton.setEnabled(false);
                deleteButton.setEnabled(false);
                beautyButton.setEnabled(false);
                delayedButton.setEnabled(false);
                delayedButton.setEnabled(false);
                galleryLayout.setEnabled(false);
                switchButton.setEnabled(false);
                completeButton.setEnabled(false);

                delayedText.setVisibility(View.VISIBLE);
            }
        };
        countDown.start();
    }

    /**
     * Creates the recorder, attaches the preview, sets limits, camera, encoding and callbacks,
     * then applies the beauty, camera and flash settings from the intent.
     */
    private void initRecorder() {
        //获取阿里录制对象
        recorder = AliyunRecorderCreator.getRecorderInstance(this);

        //设置界面的预览组件
        recorder.setDisplayView(previewView);


        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info) {
                // Each preview frame clears the failure flag, so one successful frame after a
                // failed open lets the record button work again.
                cameraOpenFailed = false;
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo) {
                // Returns null and does not pick a preview size from the supported list.
                return null;
            }

            @Override
            public void openFailed() {
                cameraOpenFailed = true;
            }
        });
        // The clip manager is kept for the segment checks elsewhere. The timeline takes its limits
        // back from the clip manager so both use the same values.
        clipManager = recorder.getClipManager();
        clipManager.setMaxDuration(maxDuration);
        clipManager.setMinDuration(minDuration);
        timelineView.setMaxDuration(clipManager.getMaxDuration());
        timelineView.setMinDuration(clipManager.getMinDuration());

        //设置相机类型
        cameraType = recorder.getCameraCount() == 1 ? CameraType.BACK : cameraType;
        // On a device that reports one camera, cameraType was forced to BACK just before this,
        // whatever the field held.
        recorder.setCamera(cameraType);
        recorder.setGop(gop);
        recorder.setVideoBitrate(videoBitrate);
        recorder.setVideoQuality(videoQuality);
        recorder.setMute(false);

        // Sets a fixed 720 by 1280 encode size; the CRF value is the bitrate read from the intent,
        // whose default is 0.
        MediaInfo info = new MediaInfo();
        info.setVideoWidth(720);
        info.setVideoHeight(1280);
        TVTLog.error("-------setVideoWidth-----------------" + 720);
        TVTLog.error("-------setVideoHeight-----------------" + 1280);
        info.setVideoCodec(videoCodec);
        info.setCrf(videoBitrate);
        recorder.setMediaInfo(info);

        // The callbacks wrap UI work in runOnUiThread; onMaxDuration only sets a field, which the
        // UI-thread runnable in onComplete reads.
        recorder.setRecordCallback(new RecordCallback() {
            @Override
            public void onComplete(boolean valid, long duration) {
                // First commits or discards the segment on the timeline; then, if the limit was
                // reached, composes right away so the user does not need to tap complete.
                onRecordComplete(valid, duration);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (maxDurationReached) {
                            TVTLog.error("---------onComplete-------------");
                            TVTLog.error("---------onComplete-------------");
                            TVTLog.error("---------onComplete-------------");
                            composeAndFinish();
                            featureGroup.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onFinish(final String outputPath) {
                TVTLog.error("---------onFinish-------------");
                TVTLog.error("---------onFinish-------------");
                TVTLog.error("---------onFinish-------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TVTLog.error("---------onFinish-------mRecorderParam.getTempVideoPath();------" + recorderParam.getTempVideoPath());
                        TVTLog.error("---------onFinish-------------");
                        TVTLog.error("---------onFinish-------mRecorderParam.setTempVideoPath();------" + outputPath);
                        recorderParam.setPath(outputPath);
                        openEditor();
                    }
                });
            }

            @Override
            public void onProgress(final long duration) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The complete button lights up during the first segment once that segment
                        // alone reaches the minimum; with earlier segments, updateRecordControls
                        // sets it instead.
                        if (clipManager.getPartCount() == 0 && duration >= clipManager.getMinDuration()) {
                            completeButton.setSelected(true);
                        }
                        timelineView.setDuration((int) duration);
                        // Adds the committed total to the current segment's length, in whole
                        // seconds. For example, 62000 ms plus 3500 ms gives 65 s, so second holds
                        // 1 and millisecond holds 5, shown as "01:05".
                        int totalDuration = (int) (clipManager.getDuration() + duration) / 1000;
                        int second = totalDuration / 60;
                        int millisecond = totalDuration % 60;
                        String time = String.format("%1$02d:%2$02d", second, millisecond);
                        timeTipText.setText(time);
                    }
                });
            }

            @Override
            public void onMaxDuration() {
                Log.e(TAG, "onMaxDuration:------ ");
                // Only the flag is set here; the recorder then ends the segment, and the
                // onComplete that follows composes the video.
                maxDurationReached = true;
            }

            // An error ends the segment as invalid, so the timeline drops its progress and the
            // controls are enabled again.
            @Override
            public void onError(int errorCode) {
                //录制结束
                onRecordComplete(false, 0);
            }

            @Override
            public void onInitReady() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Applies the beauty level again once the recorder reports it is ready,
                        // and only while beauty is on.
                        if (beautyEnabled) {
                            recorder.setBeautyLevel(beautyLevel);
                        }
                    }
                });
            }

            @Override
            public void onDrawReady() {

            }

            @Override
            public void onPictureBack(Bitmap bitmap) {

            }

            @Override
            public void onPictureDataBack(byte[] data) {
                Log.e(TAG, "onPictureDataBack: --------------------->>>");
            }
        });

        // Trace with defaults: the level is 80 and beautyEnabled is still true from its
        // initializer, so the level is applied and the button selected. beauty_status then
        // defaults to false, which turns beauty off.
        beautyLevel = getIntent().getIntExtra("beauty_level", 80);
        applyBeautyLevel(beautyLevel);
        setBeautyEnabled(getIntent().getBooleanExtra("beauty_status", false));
        // A missing camera or flash extra is null and leaves the current setting. The flash is
        // applied after the camera so its front-camera check uses the final camera.
        applyCameraType((CameraType) getIntent().getSerializableExtra("camera_type"));
        applyFlashType((FlashType) getIntent().getSerializableExtra("falsh_type"));

        recorder.setFocusMode(1);

    }
    /**
     * Has an effect only while beauty is on, and marks the beauty button selected when it does.
     */
    public void applyBeautyLevel(int level) {
        if (beautyEnabled) {
            recorder.setBeautyLevel(level);
            beautyButton.setSelected(true);
        }
    }

    /**
     * Sets both the activated and selected states of the button to match, then tells the recorder.
     */
    public void setBeautyEnabled(boolean enable) {
        beautyEnabled = enable;
        if (beautyEnabled) {
            beautyButton.setActivated(true);
            beautyButton.setSelected(true);
        } else {
            beautyButton.setActivated(false);
            beautyButton.setSelected(false);
        }
        recorder.setBeautyStatus(enable);
    }

    /**
     * Null is ignored. Otherwise the camera is applied, and the switch button is selected for the
     * front camera and not for the back one.
     */
    public void applyCameraType(CameraType cameraType) {
        if (cameraType != null) {
            recorder.setCamera(cameraType);
            this.cameraType = cameraType;
            if (this.cameraType == CameraType.BACK) {
                switchButton.setSelected(false);
            } else if (this.cameraType == CameraType.FRONT) {
                switchButton.setSelected(true);
            }
        }
    }

    /**
     * On the front camera only the button is disabled, and both the stored flashType and the light
     * are left unchanged. On any other camera the type is stored, the button shows whether it is
     * TORCH, and the recorder sets the light.
     */
    public void applyFlashType(FlashType flashType) {
        if (null == flashType) {
            return;
        }
        if (cameraType == CameraType.FRONT) {
            flashButton.setEnabled(false);
        } else {
            if (cameraType == CameraType.BACK) {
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
                default:
                    break;
            }
            recorder.setLight(this.flashType);
        }
    }

    /**
     * Runs on a worker thread because it opens the recorded file and writes a project
     * configuration. The UI work at the end goes back to the main thread, which dismisses the
     * composing dialog opened by composeAndFinish.
     */
    private void openEditor() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AliyunIImport importInstance = AliyunImportCreator.getImportInstance(VideoRecorderActivity.this);

                // Reads the size of the merged temp file, the output path set in startRecording.
                mediaExtractor.setDataSource(recorderParam.getTempVideoPath());
                TVTLog.error("-------outputWidth-----------------" + mediaExtractor.getVideoWidth());
                TVTLog.error("-------outputHeight-----------------" + mediaExtractor.getVideoHeight());

                // In portrait the extractor's size is kept; otherwise width and height are
                // swapped. For example, an extractor report of 720 wide by 1280 high becomes 1280
                // by 720 in landscape.
                if (orientation == Orientation.PORTRAIT) {
                    recorderParam.setHeight(mediaExtractor.getVideoHeight());
                    recorderParam.setWidth(mediaExtractor.getVideoWidth());
                } else {
                    recorderParam.setHeight(mediaExtractor.getVideoWidth());
                    recorderParam.setWidth(mediaExtractor.getVideoHeight());
                }
                // The editor's output size is set from recorderParam just before build(), so it
                // matches the dimensions decided above.
                videoParamBuilder.outputHeight(recorderParam.getHeight());
                videoParamBuilder.outputWidth(recorderParam.getWidth());

                AliyunVideoParam param = videoParamBuilder.build();
                importInstance.setVideoParam(param);

                TVTLog.error("----AliyunVideoParam---outputWidth-----------------" + param.getOutputWidth());
                TVTLog.error("----AliyunVideoParam---outputHeight-----------------" + param.getOutputHeight());

                // Adds the whole recording as a single clip, from 0 to the clip manager's total
                // duration.
                importInstance.addMediaClip(new AliyunVideoClip.Builder()
                        .source(recorderParam.getTempVideoPath())
                        .startTime(0)
                        .endTime(recorder.getClipManager().getDuration())
                        .displayMode(AliyunDisplayMode.DEFAULT)
                        .build());
                // The configuration file's path becomes a file URI, whose path is stored as the
                // project path on the UI thread.
                final Uri uri = Uri.fromFile(new File(importInstance.generateProjectConfigure()));

                AliyunIClipManager manager = recorder.getClipManager();
                // Stores the list of segment file paths on recorderParam before the editor starts.
                recorderParam.setTags(manager.getVideoPathList());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        composingDialog.dismiss();
                        recorderParam.setProjectPath(uri.getPath());
                        VideoEditorActivity.start(VideoRecorderActivity.this, recorderParam);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * The dialog is shown before finishRecording so it is up while the recorder merges. The result
     * comes back through onFinish, which calls openEditor, and openEditor dismisses the dialog.
     */
    private void composeAndFinish() {
        showComposingDialog();
        recorder.finishRecording();
    }

    private void showComposingDialog() {
        // Created once and reused; onTouch also checks whether it is showing and ignores preview
        // taps while it is.
        if (composingDialog == null) {
            composingDialog = DialogFactory.createCircularBuilderFlagged(this, R.string.vsui_recorder_composing, false).build();
        }
        composingDialog.show();
    }

    private void startRecording() {
        // Rotation is taken from the device only for the first segment. Orientation is then
        // derived from the kept rotation: 90 or 270 means PORTRAIT and anything else means
        // LANDSCAPE.
        if (recorder.getClipManager().getPartCount() == 0) {
            rotation = calculateRotation();
            recorder.setRotation(rotation);
        }
        if (rotation == 90 || rotation == 270) {
            orientation = Orientation.PORTRAIT;
        } else {
            orientation = Orientation.LANDSCAPE;
        }
        // Every segment is given the same temp path; the clip manager keeps track of the separate
        // parts.
        recorder.setOutputPath(recorderParam.getTempVideoPath());
        showRecordingUi();
        recorder.startRecording();
        // Enables the button again after the click handler disabled it, so the next tap can stop
        // the segment.
        recordButton.setEnabled(true);
    }

    /**
     * The controls that showRecordingUi disabled are not enabled here; onRecordComplete does that
     * when the recorder reports the segment finished.
     */
    private void stopRecording() {
        recorder.stopRecording();
        showPreRecordingUi();
    }

    /**
     * Hides the side groups and disables every control except the record button while a segment
     * records. Delete mode is cleared, so the next delete tap only marks a segment again.
     */
    private void showRecordingUi() {
        timelineView.setVisibility(View.VISIBLE);
        recordButton.startLoopAnimation();
        operateGroup.setVisibility(View.GONE);
        otherGroup.setVisibility(View.GONE);
        featureGroup.setVisibility(View.GONE);
        flashButton.setEnabled(false);
        switchButton.setEnabled(false);
        beautyButton.setEnabled(false);
        completeButton.setEnabled(false);
        galleryLayout.setEnabled(false);
        completeButton.setSelected(false);
        deleteButton.setSelected(false);
        deleteButton.setEnabled(false);

        deleteMode = false;
    }

    /**
     * Shows the record button and the feature and operate groups again after a stop or a cancel.
     */
    private void showPreRecordingUi() {
        recordButton.setEnabled(true);
        featureGroup.setVisibility(View.VISIBLE);
        operateGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Posts to the UI thread because it is called from recorder callbacks. A valid segment is
     * committed to the timeline with its length; an invalid one resets the timeline's current
     * progress to zero. In both cases the controls are enabled again and countdownTimer is
     * cleared.
     */
    private void onRecordComplete(final boolean valid, final long duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordButton.onRelease();
                operateGroup.setVisibility(View.VISIBLE);
                if (valid) {
                    timelineView.setDuration((int) duration);
                    timelineView.commitSegment();
                } else {
                    timelineView.setDuration(0);
                }
                flashButton.setEnabled(true);
                switchButton.setEnabled(true);
                beautyButton.setEnabled(true);
                completeButton.setEnabled(true);
                galleryLayout.setEnabled(true);
                deleteButton.setEnabled(true);
                updateRecordControls();
                countdownTimer = false;
            }
        });
    }

    /**
     * The complete button is selected only when the total is strictly above the minimum, and
     * delete when any segment exists. The time text shows minutes and seconds; for example, 90500
     * ms gives 90 s, shown as "01:30".
     */
    private void updateRecordControls() {
        completeButton.setSelected(clipManager.getDuration() > clipManager.getMinDuration());
        deleteButton.setSelected(clipManager.getPartCount() > 0);
        int totalDuration = clipManager.getDuration() / 1000;
        int second = totalDuration / 60;
        int millisecond = totalDuration % 60;
        String time = String.format("%1$02d:%2$02d", second, millisecond);
        timeTipText.setText(time);
    }

    /**
     * Built once. Its confirm action discards every segment and closes the screen.
     */
    private void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = DialogFactory.createOkCancelBuilder(this, R.string.vsui_recorder_cancel_tip, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    discardRecording();
                }
            }).build();
        }
        cancelDialog.show();
    }

    /**
     * The segments are dropped first. The two files are deleted on a background thread while the
     * activity finishes right away without waiting for them.
     */
    private void discardRecording() {
        if (recorder != null) {
            recorder.getClipManager().deleteAllPart();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(recorderParam.getVideoPath());
                FileUtils.deleteFile(recorderParam.getCropVideoPath());
            }
        });
        thread.start();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a segment is recording. Otherwise it asks for confirmation when
        // segments exist and closes directly when none do.
        if (!countdownTimer) {
            if (recorder.getClipManager().getPartCount() > 0) {
                showCancelDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        // The preview is made visible and restarted each time the activity returns, because
        // onPause stops it and hides the view.
        super.onResume();
        previewView.setVisibility(View.VISIBLE);
        recorder.startPreview();
        // Orientation tracking runs only between onResume and onStop, and only on devices whose
        // sensor can detect orientation.
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        // A cancelled countdown never reaches onFinish, so the controls it disabled are enabled
        // here and its text is cleared.
        if (countDown != null) {
            countDown.cancel();
            recordButton.setEnabled(true);
            deleteButton.setEnabled(true);
            beautyButton.setEnabled(true);
            delayedButton.setEnabled(true);
            galleryLayout.setEnabled(true);
            switchButton.setEnabled(true);
            completeButton.setEnabled(true);
            delayedText.setText(null);
            delayedText.setVisibility(View.GONE);
        }
        // The flash button is shown as off when the activity pauses.
        flashButton.setSelected(false);
        super.onPause();
        // A segment still recording is cancelled rather than stopped, so it is not added to the
        // clip manager; the UI and flag are reset to match.
        if (countdownTimer) {
            recorder.cancelRecording();
            recordButton.onRelease();
            countdownTimer = false;
            showPreRecordingUi();
        }
        // The preview stops last, after any recording has been cancelled, and the view is hidden
        // until onResume.
        recorder.stopPreview();
        previewView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStop() {
        // Pairs with the enable in onResume so the sensor is not read while the activity is not
        // visible.
        super.onStop();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder, the shared extractor and the media scanner connection, and clears
        // the orientation callback.
        super.onDestroy();
        recorder.destroy();
        mediaExtractor.release();
        mediaScanner.disconnect();
        if (orientationListener != null) {
            orientationListener.setCallback(null);
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // The return values of these gesture methods are ignored, because onTouch always returns
        // true whatever the detector reports.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * 点击预览区域对焦
     *
     * @param motionEvent
     * @return
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Converts the tap to fractions of the preview size. For example, a tap at (540, 960) on a
        // 1080 by 1920 preview focuses at (0.5, 0.5).
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        recorder.setFocus(x / previewView.getWidth(), y / previewView.getHeight());

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Flings are consumed without any action.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Taps are ignored while the composing dialog is showing. The event is always consumed so
        // the preview view gets no other handling.
        boolean isComposing = composingDialog != null && composingDialog.isShowing();
        if (!isComposing && view.equals(previewView)) {
            this.gestureDetector.onTouchEvent(motionEvent);
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 23 is the request code that pickVideo passes to forResult; the picker is limited to one
        // item, so only the first path is used.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            List<String> path = Matisse.obtainPathResult(data);
            final String videoPath = path.get(0);
            final VideoImportTask importTask = new VideoImportTask();
            importTask.setContext(this);
            final RecordItem item = new RecordItem();
            // The picked file's duration becomes the import end time, so the whole video is
            // imported.
            mediaExtractor.setDataSource(videoPath);
            item.startTime = 0;
            item.path = videoPath;
            item.title = "video";
            item.endTime = (int) mediaExtractor.getVideoDuration();
            importTask.addItem(item);
            // A rotation of 90 or 270 swaps width and height. For example, 1920 by 1080 stored
            // with rotation 90 is imported and edited as 1080 by 1920.
            if (mediaExtractor.getRotation() == 90 || mediaExtractor.getRotation() == 270) {
                importTask.setSize(mediaExtractor.getVideoHeight(), mediaExtractor.getVideoWidth());
                recorderParam.setWidth(mediaExtractor.getVideoHeight());
                recorderParam.setHeight(mediaExtractor.getVideoWidth());

            } else {
                importTask.setSize(mediaExtractor.getVideoWidth(), mediaExtractor.getVideoHeight());
                recorderParam.setWidth(mediaExtractor.getVideoWidth());
                recorderParam.setHeight(mediaExtractor.getVideoHeight());
            }

            videoParamBuilder.outputWidth(recorderParam.getWidth());
            videoParamBuilder.outputHeight(recorderParam.getHeight());

            // The progress dialog can be cancelled, and cancelling it cancels the import task.
            importDialog = DialogFactory.createProgressBuilderFlagged(this, R.string.vsui_config_import_wait, true).build();
            importDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    importTask.cancel();
                }
            });
            importDialog.show();
            // The converted video is written to the same temp path used for recordings, using the
            // quality and display mode from RecorderConfig.
            importTask.execute(recorderParam.getTempVideoPath(), RecorderConfig.quality, RecorderConfig.displayMode);
            importTask.setCallback(new VideoImportTask.Callback() {
                @Override
                public void onError(Throwable exception, int errorCode) {
                    if (importDialog != null) {
                        importDialog.dismiss();
                    }
                    // Two error codes get their own messages about unsupported audio and cropping;
                    // every other code shows a general video error.
                    switch (errorCode) {
                        case -100003:
                            ToastUtil.showToast(VideoRecorderActivity.this, R.string.vsui_recorder_video_not_supported_audio);
                            break;
                        case -100002:
                            ToastUtil.showToast(VideoRecorderActivity.this, R.string.vsui_recorder_video_crop_error);
                            break;
                        default:
                            ToastUtil.showToast(VideoRecorderActivity.this, R.string.vsui_recorder_video_error);
                            break;
                    }
                }

                @Override
                public void onProgress(final int progress) {
                    // Progress updates are posted to the UI thread before they reach the dialog.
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
                    // The converted file becomes the final path and the only clip of a new editor
                    // project, using the output size set when the video was picked.
                    mediaExtractor.setDataSource(item.path);
                    recorderParam.setPath(item.path);
                    importer = AliyunImportCreator.getImportInstance(VideoRecorderActivity.this);
                    AliyunVideoParam param = videoParamBuilder.build();
                    importer.setVideoParam(param);
                    importer.addMediaClip(new AliyunVideoClip.Builder()
                            .source(item.path)
                            .startTime(0)
                            .endTime(item.endTime)
                            .displayMode(AliyunDisplayMode.DEFAULT)
                            .build());

                    // The dialog is set to 100 before it is dismissed. The editor opens only if a
                    // configuration path came back, and recorderParam.reset() runs before that
                    // path is stored.
                    String projectPath = importer.generateProjectConfigure();
                    importDialog.setProgress(100);
                    if (importDialog != null) {
                        importDialog.dismiss();
                    }
                    if (projectPath != null) {
                        recorderParam.reset();
                        recorderParam.setProjectPath(projectPath);
                        VideoEditorActivity.start(VideoRecorderActivity.this, recorderParam);
                    }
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

    private void pickVideo() {
        // Applies the same role-based limit as loadIntentParams, so the gallery picker only offers
        // videos up to 90 or 180 seconds.
        int maxDuration = 90 * 1000; //学生90秒
        if (AccountHelper.getUser().getIsTeacher()  == 2) {
            maxDuration = 3 * 60 * 1000; //教师180秒
        }
        // Opens the picker for one MP4 with camera capture allowed, and returns the choice to
        // onActivityResult with request code 23.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.MP4))//选择 mime 的类型
                .showSingleMediaType(true)//只显示所选的类型
                .countable(false)//有序选择图片 123456...
                .theme(R.style.Matisse_SIX)//主题
                .maxSelectable(1)// 图片选择的最多数量
                .capture(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .maxDuration(maxDuration)//限制视频的最大时长 ms
                .forResult(23);
    }

    /**
     * Maps the device orientation in degrees to a recording rotation: 45 to 134 gives 180, 135 to
     * 224 gives 270, 225 to 314 gives 0, and anything else keeps 90.
     */
    private int calculateRotation() {
        int orientation = orientationListener.getOrientation();

        // The orientation set inside this method is replaced in startRecording by the rule based
        // on the final rotation.
        int rotation = 90;
        if (orientation >= 45 && orientation < 135) {
            rotation = 180;
            this.orientation = Orientation.LANDSCAPE;
        }
        if (orientation >= 135 && orientation < 225) {
            rotation = 270;
            this.orientation = Orientation.PORTRAIT;
        }
        if (orientation >= 225 && orientation < 315) {
            rotation = 0;
            this.orientation = Orientation.LANDSCAPE;
        }
        // On the front camera a nonzero rotation is mirrored: 90 becomes 270, 270 becomes 90 and
        // 180 stays 180. For example, a reading of 10 degrees on the front camera gives 270.
        rotation = cameraType == CameraType.FRONT && rotation != 0 ? (360 - rotation) : rotation;

        return rotation;
    }
}
