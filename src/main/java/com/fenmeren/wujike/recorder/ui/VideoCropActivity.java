/*
 * Lets the user trim a recorded video. The activity plays it in a preview, shows five square
 * thumbnails, and uses a range seek bar to pick start and end times while playback loops inside
 * that range. Pressing complete sends the range to the crop SDK, which writes to a temp path. On
 * success that file is copied over the source path, an import project config is generated for the
 * trimmed clip, and the updated RecorderParam is returned as the activity result. The cropper,
 * thumbnails and duration are set up only if the editor initialises successfully, and the shared
 * cropping flag decides whether back and complete start, cancel or leave a crop.
 */
package com.fenmeren.wujike.recorder.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailEngine;
import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailEngineFactory;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.gyf.immersionbar.ImmersionBar;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.recorder.R;
import com.fenmeren.wujike.recorder.RecorderConfig;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import java.io.File;

/**
 * Using Aliyun video crop SDK to provide video crop/cut function.
 * It is time-consuming to crop video, you can show progress dialog according to method {@link CropCallback#onProgress(int)}
 */
public class VideoCropActivity extends BaseRecorderActivity implements CropCallback,
        VideoSliceSeekBar.SeekListener {
    /**
     * Built lazily on the first crop and reused afterwards, so its cancel listener is attached
     * only once.
     */
    private MaterialDialog progressDialog;

    private SurfaceView previewView;

    /**
     * Set only after startCrop succeeds, and cleared by the complete, error and cancel callbacks.
     * While it is set, back cancels the crop instead of leaving, and complete does nothing.
     */
    private boolean cropping = false;
    private LinearLayout thumbnailList;
    private AppCompatButton completeButton;
    private AppCompatTextView cutStartText;
    private AppCompatTextView cutEndText;
    private VideoSliceSeekBar seekBar;
    private AliyunIEditor editor;
    private AliyunMediaExtractor mediaExtractor = new AliyunMediaExtractor();
    private RecorderParam recorderParam;
    private ThumbnailEngine thumbnailEngine;

    /**
     * Launches the screen for a result, passing the parameters under the same "recorder_param" key
     * that readParams and onComplete use. The caller matches on the request code in
     * onActivityResult.
     */
    public static void start(Activity activity, RecorderParam recorderParam) {
        Intent intent = new Intent(activity, VideoCropActivity.class);
        intent.putExtra("recorder_param", recorderParam);
        activity.startActivityForResult(intent, 0x33);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_crop);


        ImmersionBar.with(this).statusBarColorInt(Color.BLACK).init();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The order matters: initEditor reads recorderParam and the views, so both must already be
        // populated.
        readParams();
        initViews();
        initEditor();
    }

    private void readParams() {
        recorderParam = getIntent().getParcelableExtra("recorder_param");
    }

    /**
     * Init view and set listeners
     */
    private void initViews() {
        previewView = findViewById(R.id.sv_wujike_public_preview);
        thumbnailList = findViewById(R.id.cover_thumbnail_list);
        seekBar = findViewById(R.id.wujike_seek_bar);
        seekBar.setSeekBarChangeListener(this);
        cutStartText = findViewById(R.id.tv_wujike_video_cut_start);
        cutEndText = findViewById(R.id.tv_wujike_video_cut_end);
        completeButton = findViewById(R.id.btn_complete);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //StartTime和endTime都是默认值，则直接返回用户的输入。
                if (endTime == editor.getDuration() && startTime == 0) {
                    finish();
                    return;
                }

                // Pausing and disabling the button before the crop starts prevents a second tap.
                // The button is re-enabled on failure, cancel or completion.
                if (!cropping) {
                    editor.pause();
                    completeButton.setEnabled(false);
                    cropVideo();
                }
            }
        });
    }

    /**
     * Init editor to play video.
     */
    private void initEditor() {
        // The preview plays the output path, while thumbnails, preview sizing and cropping all
        // read getPath.
        editor = AliyunEditorFactory.creatAliyunEditor(Uri.fromFile(new File(recorderParam.getOutputPath())),
                editorCallback);
        int result = editor.init(previewView, getApplicationContext());
        editor.setDisplayMode(VideoDisplayMode.FILL);
        editor.setVolume(100);
        editor.setDisplayView(previewView);
        editor.setFillBackgroundColor(Color.BLACK);
        // Everything that depends on a working editor is gated on a zero init result, including
        // the cropper. If init fails, cropper stays null and the seek bar minimum diff is never
        // set.
        if (result == 0) {
            adjustPreviewSize();
            cropper = AliyunCropCreator.createCropInstance(this);
            cropper.setCropCallback(this);
            thumbnailEngine = ThumbnailEngineFactory.create();
            thumbnailEngine.loadFrames(recorderParam.getPath(), 0, Integer.MAX_VALUE,
                    0);
            // Posting to thumbnailList defers loadThumbnails until the view has been laid out, so
            // getWidth returns its real size instead of zero.
            thumbnailList.post(progressTask);
            editor.play();
            // Durations are treated as microseconds, matching the CropParam comments and
            // formatTime's division by 1,000,000.
            endTime = duration = editor.getDuration();
            cutEndText.setText(formatTime(endTime));
            // calculate minimum progress according to duration, and make it no more than 100.
            int minimumProgress = (int) (3000.0f / (duration / 1000L) * 100f) + 1;
            seekBar.setProgressMinDiff(minimumProgress > 100 ? 100 : minimumProgress);
        }
    }

    private void adjustPreviewSize() {
        mediaExtractor.setDataSource(recorderParam.getPath());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previewView.getLayoutParams();
        // Scales the preview to full screen width while keeping the video's aspect ratio. For
        // example, a 720x1280 video on a 1080-pixel-wide screen gets a height of 1280 * 1080 / 720
        // = 1920.
        int height = Math.round((float) recorderParam.getHeight() *
                ScreenUtils.getScreenWidth() / recorderParam.getWidth());
        layoutParams.height = height;
        layoutParams.width = ScreenUtils.getScreenWidth();
        previewView.setLayoutParams(layoutParams);
        previewView.requestLayout();
    }

    /**
     * Load video frames to thumbnailList
     */
    private void loadThumbnails() {
        // thumbnails are square
        final int thumbWidth = thumbnailList.getWidth() / FRAME_COUNT;
        // The width is split evenly among FRAME_COUNT squares. For example, a 1000-pixel list
        // gives 200x200 thumbnails.
        thumbnailEngine.init(thumbWidth, thumbWidth, ThumbnailEngine.Gravity.Mediate, VideoDisplayMode.FILL, FRAME_COUNT);
        // Frames are requested at evenly spaced timestamps starting from zero. For example, a
        // total duration of 10,000 gives requests at 0, 2000, 4000, 6000 and 8000.
        long interval = thumbnailEngine.getTotalDuration() / FRAME_COUNT;
        for (int index = 0; index < FRAME_COUNT; index++) {
            long[] timestamp = {interval * index};
            thumbnailEngine.requestFrames(timestamp, new ThumbnailEngine.FrameCallback() {
                @Override
                public void onFrameReady(Bitmap bitmap, long l) {
                    // Each thumbnail is appended as its callback fires, so the list grows in
                    // callback order.
                    addThumbnail(bitmap, thumbWidth, thumbWidth);
                }

                @Override
                public void onFrameIndex(int i) {

                }
            });
        }

    }


    /**
     * Add thumbnail bitmap to list
     */
    private void addThumbnail(Bitmap bitmap, int lastWidth, int lastHeight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lastWidth, lastHeight);
        ImageView view = new ImageView(VideoCropActivity.this);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(bitmap);
        thumbnailList.addView(view);
    }


    private long startTime;
    private long endTime;
    private long duration;

    /**
     * A single builder is shared by every formatTime call, so formatTime must stay on the UI
     * thread, where all its current callers run.
     */
    StringBuilder timeBuilder = new StringBuilder(5);

    /**
     * Turns microseconds into an "mm:ss" string by rounding to whole seconds. Hours are dropped by
     * the % 3600. For example, 75,400,000 rounds to 75 seconds, giving minute 1 and second 15, so
     * "01:15".
     */
    private String formatTime(long time) {
        timeBuilder.delete(0, timeBuilder.length());
        int timeInt = Math.round(time / 1000000.0f);
        int minute = timeInt % 3600 / 60;
        int second = timeInt % 60;
        if (minute >= 10) {
            timeBuilder.append(minute);
        } else {
            timeBuilder.append("0").append(minute);
        }
        timeBuilder.append(":");
        if (second >= 10) {
            timeBuilder.append(second);
        } else {
            timeBuilder.append("0").append(second);
        }
        return timeBuilder.toString();
    }


    @Override
    public void onBackPressed() {
        // While a crop is running, back cancels it and resumes the preview instead of leaving.
        // onCancelComplete then clears the flag and deletes the temp file.
        if (cropping) {
            cropper.cancel();
            editor.resume();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        if (editor != null) {
            editor.pause();
        }
        // Leaving the screen mid-crop cancels the crop rather than letting it finish in the
        // background.
        if (cropping) {
            cropper.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (editor != null) {
            editor.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Each resource is null-checked because initEditor may have stopped early, leaving the
        // thumbnail engine and cropper unset. The cropper is disposed after super.onDestroy and
        // then nulled.
        if (editor != null) {
            editor.onDestroy();
        }
        if (thumbnailEngine != null) {
            thumbnailEngine.stop();
        }
        mediaExtractor.release();
        super.onDestroy();
        if (cropper != null) {
            cropper.dispose();
            cropper = null;
        }

    }

    @Override
    public void onRangeChanged(float minProgress, float maxProgress, int action) {
        // Action 0 moves the start handle and action 1 moves the end handle. Progress is a
        // percentage of duration: with a 20,000,000 duration and minProgress 25, startTime becomes
        // 5,000,000, shown as "00:05".
        if (action == 0) {
            startTime = (long) (duration * minProgress / 100f);
            cutStartText.setText(formatTime(startTime));
        } else if (action == 1) {
            endTime = (long) (duration * maxProgress / 100f);
            cutEndText.setText(formatTime(endTime));
        }
        // Seeks to the start after either handle moves, so the preview always replays from the
        // beginning of the selected range.
        editor.seek(startTime);
    }

    @Override
    public void onSeekBegin() {
        editor.pause();
    }

    @Override
    public void onSeekEnd() {
        editor.play();
    }

    private AliyunICrop cropper;

    private void cropVideo() {
        // The crop writes to the temp path, not the source. onComplete copies it over the source
        // only if the crop succeeds.
        CropParam cropParam = new CropParam();
        //input video for crop.
        cropParam.setInputPath(recorderParam.getPath());
        //output video path for crop.
        cropParam.setOutputPath(recorderParam.getTempPath());
        //output video resolution width;
        cropParam.setOutputWidth(recorderParam.getWidth());
        //output video resolution height;
        cropParam.setOutputHeight(recorderParam.getHeight());
        //specify the start time in microsecond of crop video clip.
        cropParam.setStartTime(startTime);
        //specify the end time in microsecond of crop video clip.
        cropParam.setEndTime(endTime);
        //video scale algorithm, see {@link VideoDisplayMode}
        cropParam.setScaleMode(RecorderConfig.displayMode);
        //video frame rate
        cropParam.setFrameRate(25);
        //video frame gap
        cropParam.setGop(5);
        //video bit rate
        cropParam.setVideoBitrate(0);
        //video quality {@link VideoQuality}
        cropParam.setQuality(RecorderConfig.quality);
        //video encoder{@link VideoCodec}
        cropParam.setVideoCodec(RecorderConfig.codecs);
        //fill color: black
        cropParam.setFillColor(Color.BLACK);
        // The same frame rate, gop, bitrate, scale mode, quality and codec are repeated in the
        // AliyunVideoParam built in onComplete.
        cropParam.setCrf(0);
        cropper.setCropParam(cropParam);

        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressBuilderFlagged(VideoCropActivity.this,
                    R.string.vsui_recorder_crop, true)
                    .build();
            progressDialog.setProgress(0);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cropper.cancel();
                    editor.resume();
                    cleanTempFiles();
                }
            });
        }
        progressDialog.show();
        // A negative return means the crop never started. The UI is restored immediately with the
        // code appended to the toast, and cropping stays false.
        int ret = cropper.startCrop();
        if (ret < 0) {
            ToastUtil.showToast(VideoCropActivity.this,
                    getString(R.string.vsui_recorder_video_crop_error) + "错误码 ：" + ret);
            completeButton.setEnabled(true);
            progressDialog.dismiss();
        } else {
            cropping = true;
        }
    }

    /**
     * Crop callbacks are marshalled onto the UI thread before they touch views.
     */
    @Override
    public void onProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(progress);
            }
        });
    }

    @Override
    public void onError(final int errorCode) {
        Log.e("CROP_COST", "crop failed : " + errorCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                completeButton.setEnabled(true);
                progressDialog.dismiss();
                // Only two codes get a specific toast. Any other code is only logged, though the
                // dialog still closes and the button is re-enabled.
                switch (errorCode) {
                    case -100003:
                        ToastUtil.showToast(VideoCropActivity.this, R.string.vsui_recorder_video_not_supported_audio);
                        break;
                    case -100002:
                        ToastUtil.showToast(VideoCropActivity.this, R.string.vsui_recorder_video_crop_error);
                        break;
                }
            }
        });
        cropping = false;
    }

    private static final int FRAME_COUNT = 5;


    @Override
    public void onComplete(long length) {
        // The copy and project generation run on a plain thread, and only the final UI updates
        // return to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener returns true, so an existing file at the source path is replaced by
                // the cropped temp file.
                boolean copied = FileUtils.copyFile(recorderParam.getTempPath(), recorderParam.getPath(), new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        return true;
                    }
                });
                // If the copy fails, the UI is restored and the method returns before any files
                // are deleted, so the temp file is kept.
                if (!copied) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            completeButton.setEnabled(true);
                            cropping = false;
                            progressDialog.dismiss();
                            ToastUtil.showToast(VideoCropActivity.this, R.string.vsui_recorder_video_crop_error);
                        }
                    });
                    return;
                }
                // Once the copy succeeds, the preview's output file and the temp file are both
                // deleted. The cropped video now lives only at the source path.
                com.aliyun.common.utils.FileUtils.deleteFile(recorderParam.getOutputPath());
                com.aliyun.common.utils.FileUtils.deleteFile(recorderParam.getTempPath());
                AliyunIImport importInstance = AliyunImportCreator.getImportInstance(VideoCropActivity.this);

                AliyunVideoParam.Builder bd = new AliyunVideoParam.Builder()
                        .frameRate(25)
                        .gop(5)
                        .scaleMode(RecorderConfig.displayMode)
                        .bitrate(0)
                        .videoQuality(RecorderConfig.quality)
                        .videoCodec(RecorderConfig.codecs);

                bd.outputWidth(recorderParam.getWidth());
                bd.outputHeight(recorderParam.getHeight());
                bd.build();
                importInstance.setVideoParam(bd.build());
                // The cropped file starts at the old startTime, so the clip runs from 0 to the
                // selected length (endTime minus startTime) divided by 1000. For example, a start
                // of 5,000,000 and an end of 15,000,000 give 10,000.
                AliyunVideoClip aliyunVideoClip = new AliyunVideoClip.Builder()
                        .source(recorderParam.getPath())
                        .startTime(0)
                        .endTime((endTime - startTime) / 1000)
                        .displayMode(AliyunDisplayMode.DEFAULT)
                        .build();
                importInstance.addMediaClip(aliyunVideoClip);
                String projectConfig = importInstance.generateProjectConfigure();
                recorderParam.setProjectConfig(projectConfig);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeButton.setEnabled(true);
                        progressDialog.setProgress(100);
                        cropping = false;
                        progressDialog.dismiss();
                        // Reuses the launching intent so the updated RecorderParam goes back under
                        // the same key the caller sent.
                        Intent intent = getIntent();
                        intent.putExtra("recorder_param", recorderParam);
                        VideoCropActivity.this.setResult(Activity.RESULT_OK, intent);
                        VideoCropActivity.this.finish();
                    }
                });
            }
        }).start();
    }

    /**
     * callback of cancel crop video.
     */
    @Override
    public void onCancelComplete() {
        // Reached after cropper.cancel from back, onPause or dialog cancel. The dialog and button
        // are restored on the UI thread, while temp cleanup runs in the background.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                completeButton.setEnabled(true);
            }
        });
        cleanTempFiles();
        cropping = false;
    }


    private void cleanTempFiles() {
        // Deletion runs on the thread pool executor so file I/O stays off the UI thread. It can
        // run more than once per cancel, because the dialog listener also calls it.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                com.aliyun.common.utils.FileUtils.deleteFile(recorderParam.getTempPath());
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            loadThumbnails();
        }
    };

    /**
     * Editor playback callbacks; loops playback within the selected range.
     */
    private EditorCallBack editorCallback = new EditorCallBack() {

        @Override
        public void onEnd(int i) {
            // When playback reaches the end of the file, it restarts from the range start, or from
            // the beginning if the start is still zero.
            VideoCropActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (editor != null) {
                        if (startTime != 0) {
                            editor.seek(startTime);
                        }
                        editor.play();
                    }
                }
            });

        }

        @Override
        public void onError(final int errorCode) {
            VideoCropActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listed positive codes finish the activity silently, and one code
                    // restarts playback. The three negative codes toast a specific message and
                    // then finish. Any other code only shows a generic toast and keeps the screen
                    // open.
                    switch (errorCode) {
                        case 268443649:
                        case 268443650:
                        case 268443651:
                        case 268443652:
                        case 268447747:
                        case 268447748:
                        case 268447749:
                        case 268447750:
                        case 268447751:
                        case 268447752:
                        case 268447753:
                        case 268448512:
                        case 268448513:
                        case 268448514:
                        case 268448515:
                        case 268448516:
                        case 268448517:
                        case 268468224:
                        case 268468225:
                        case 268468226:
                        case 268468227:
                        case 268468228:
                        case 268468229:
                            finish();
                            break;
                        case 268468230:
                            editor.play();
                            break;

                        case -100002:
                            ToastUtil.showToast(VideoCropActivity.this, R.string.vsui_recorder_video_not_supported_video);
                            finish();
                            break;
                        case -100003:
                            ToastUtil.showToast(VideoCropActivity.this, R.string.vsui_recorder_video_not_supported_audio);
                            finish();
                            break;
                        case -100013:
                            ToastUtil.showToast(VideoCropActivity.this,
                                    R.string.vsui_recorder_video_not_supported_pixel_format);
                            finish();
                            break;
                        default:
                            ToastUtil.showToast(VideoCropActivity.this, R.string.vsui_recorder_video_error);
                            break;
                    }
                }
            });
        }

        @Override
        public void onDataReady() {

        }

        @Override
        public void onPlayProgress(long progress, long duration) {
            // Playback is looped inside the selected range: once progress reaches endTime, it
            // jumps back to startTime and plays again.
            if (progress >= endTime) {
                VideoCropActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editor.pause();
                        editor.seek(startTime);
                        editor.play();
                    }
                });
            }
        }


        @Override
        public int onTextureRender(int i, int i1, int i2) {
            return 0;
        }

        // Returns its first argument unchanged, with no custom rendering added.
        @Override
        public int onCustomRender(int i, int i1, int i2) {
            return i;
        }

    };
}
