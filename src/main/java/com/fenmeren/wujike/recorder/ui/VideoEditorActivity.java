/*
 * Drives a recorded or imported video through preview, filtering, export and saving, all around
 * one shared RecorderParam. onCreate reads the param, builds an import project if the edit file is
 * missing, opens an editor on the SurfaceView and starts looping playback. Cover, cut and filter
 * buttons open other screens, and onActivityResult swaps in the param or filter they return,
 * rebuilding the editor when needed. Publish and draft both run captureCover, which composes an
 * MP4, then saveCoverFrame writes a JPEG cover and either opens the publish screen or stores a
 * draft. Editor callbacks arrive off the main thread and are posted back with runOnUiThread before
 * touching views.
 */
package com.fenmeren.wujike.recorder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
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
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.gyf.immersionbar.ImmersionBar;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.common.base.BaseApplication;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.db.RecorderRepository;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.recorder.R;
import com.fenmeren.wujike.recorder.RecorderConfig;
import com.fenmeren.wujike.recorder.model.EffectVideoFilter;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoEditorActivity extends BaseRecorderActivity {

    /**
     * Working record for this video; every step reads and updates it, and activity results replace
     * it outright, so hold no other reference to the old object.
     */
    private RecorderParam recorderParam;
    /**
     * Null until a filter result arrives; a non-null value with a filterType other than 0 makes
     * back navigation ask for confirmation. Cleared once the cover frame has been saved.
     */
    private EffectVideoFilter filterParam;

    private AppCompatButton publicButton;
    private AppCompatButton draftButton;

    private SurfaceView playerView;
    private SeekBar progressBar;
    private AppCompatImageButton playButton;
    private AppCompatTextView positionText;
    private AppCompatTextView durationText;

    // 1000 = playing, 1001 = paused
    private int playState = 1003;
    /**
     * Reused for every data source it is given and released only in onDestroy.
     */
    private AliyunMediaExtractor mediaExtractor = new AliyunMediaExtractor();
    private AliyunIEditor editor;
    /**
     * True from captureCover until compose fails, compose completes, or onPause cancels it;
     * onPause uses it to choose between cancelling the export and pausing.
     */
    private boolean exporting;
    /**
     * Built lazily on first use by showComposingDialog and reused for later exports.
     */
    private MaterialDialog composingDialog;

    public static void start(Context context, RecorderParam param) {
        Intent intent = new Intent(context, VideoEditorActivity.class);
        // initData reads the param back under this same key.
        intent.putExtra("recorder_param", param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initData must load the param first, and bindViews must run before
        // initEditor because initEditor writes to the progress bar, duration text and preview
        // surface.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_editor);
        ImmersionBar.with(this)
                .statusBarColorInt(Color.BLACK)
                .init();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        bindViews();

        initEditor();
        // Enabled only now, after the editor exists, because bindViews disables it and its
        // listener calls the editor without a null check.
        progressBar.setEnabled(true);
        startPlayback();
    }

    protected void initData() {
        recorderParam = getIntent().getParcelableExtra(
                "recorder_param");
        // The import project is only built when the file at getPath is missing; an existing edit
        // file is opened directly by initEditor.
        File videoFile = new File(recorderParam.getPath());
        if (!videoFile.exists()) {
            AliyunIImport mImport = AliyunImportCreator.getImportInstance(this);
            AliyunVideoParam.Builder videoParamBuilder = new AliyunVideoParam.Builder()
                    // 视频帧率
                    .frameRate(25)
                    // 录制GOP
                    .gop(5)
                    // 视频的显示比例
                    .scaleMode(RecorderConfig.displayMode)
                    // 视频码率
                    .bitrate(0)
                    // 录制的质量
                    .videoQuality(RecorderConfig.quality)
                    .videoCodec(RecorderConfig.codecs);
            // The extractor is read on this thread for width and height below, while the copy to
            // the temp path runs in parallel on its own thread; nothing waits for that copy to
            // finish.
            mediaExtractor.setDataSource(recorderParam.getSourcePath());
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.copyFile(
                            recorderParam.getSourcePath(),
                            recorderParam.getTempPath(),
                            new FileUtils.OnReplaceListener() {
                                @Override
                                public boolean onReplace() {
                                    // Returning true lets the copy overwrite an existing file at
                                    // the temp path.
                                    return true;
                                }
                            });
                }
            });
            thread.start();
            // Output size follows the source video's own dimensions, so the editor's output keeps
            // the source resolution.
            recorderParam.setWidth(mediaExtractor.getVideoWidth());
            recorderParam.setHeight(mediaExtractor.getVideoHeight());
            videoParamBuilder.outputWidth(recorderParam.getWidth());
            videoParamBuilder.outputHeight(recorderParam.getHeight());
            mImport.setVideoParam(videoParamBuilder.build());

            // add source before generate project json
            AliyunVideoClip mClip = new AliyunVideoClip.Builder()
                    .source(recorderParam.getSourcePath())
                    .startTime(0L)
                    .endTime(recorderParam.getDuration() / 1000L)
                    .displayMode(AliyunDisplayMode.DEFAULT)
                    .build();
            mImport.addMediaClip(mClip);
            // generate the project json string
            String projectJson = mImport.generateProjectConfigure();
            // The generated project configuration is kept on the param for later steps.
            recorderParam.setLocation(projectJson);
        }
    }

    private void bindViews() {
        progressBar = (SeekBar) findViewById(R.id.progress);
        publicButton = (AppCompatButton) findViewById(R.id.btn_wujike_public);
        draftButton = (AppCompatButton) findViewById(R.id.btn_wujike_draftbox);

        playerView = (SurfaceView) findViewById(R.id.wujike_player);
        playButton = (AppCompatImageButton) findViewById(R.id.ib_wujike_public_play);
        positionText = (AppCompatTextView) findViewById(R.id.tv_wujike_video_position);
        durationText = (AppCompatTextView) findViewById(R.id.tv_wujike_video_duration);

        // Kept disabled until onCreate has built the editor.
        progressBar.setEnabled(false);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as onBackPressed: only an applied non-zero filter needs confirmation
                // before leaving.
                boolean hasFilter = filterParam != null && filterParam.filterType != 0;
                if (!hasFilter) {
                    finish();
                    return;
                } else {
                    confirmCancel();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editor != null) {
                    // Resumes rather than restarting, so playback continues from the paused
                    // position, and marks the state as playing so onPause will pause it.
                    if (editor.isPlaying()) {
                        pausePlayback(true);
                    } else {
                        editor.resume();
                        playButton.setVisibility(View.GONE);
                        playState = 1000;

                    }
                }
            }
        });
        findViewById(R.id.view_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview only pauses; resuming is left to the play button.
                if (editor != null && editor.isPlaying()) {
                    pausePlayback(true);
                }
            }
        });

        findViewById(R.id.ib_wujike_public_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCoverActivity.launch(
                        VideoEditorActivity.this,
                        recorderParam
                );
            }
        });

        // 视频裁剪
        findViewById(R.id.ib_wujike_public_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any result comes back through onActivityResult, where a fresh param rebuilds the
                // editor.
                VideoCropActivity.start(VideoEditorActivity.this,recorderParam);
            }
        });

        findViewById(R.id.ib_wujike_public_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoFilterActivity.start(
                        VideoEditorActivity.this,
                        recorderParam,
                        filterParam
                );
            }
        });

        publicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons stay disabled until the export fails or the cover frame is saved,
                // which blocks a second export from starting.
                publicButton.setEnabled(false);
                draftButton.setEnabled(false);
                captureCover(true);
            }
        });

        draftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publicButton.setEnabled(false);
                draftButton.setEnabled(false);
                captureCover(false);
            }
        });

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by onPlayProgress also fires this callback
                // with fromUser false and must not seek back.
                if (fromUser) {
                    // Progress uses the same units as the bar's max, which initEditor sets from
                    // the editor's duration.
                    editor.seek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (editor != null) {
                    editor.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (editor != null) {
                    // Releasing the thumb restarts playback from the sought position and hides the
                    // play button.
                    startPlayback();
                }
            }
        });
    }

    private void initEditor() {
        File editFile = new File(recorderParam.getPath());
        // Falls back to the project URI path only when the edit file is missing and that path is
        // set; otherwise a missing file is passed to the editor as is.
        if (!editFile.exists() && recorderParam.getProjectUriPath() != null) {
            editFile = new File(recorderParam.getProjectUriPath());
        }
        // Each call creates a new editor instance, so callers holding an old one must destroy it
        // first, as onActivityResult and saveCoverFrame do.
        editor = AliyunEditorFactory.creatAliyunEditor(Uri.fromFile(editFile),
                editorCallBack);
        int ret = editor.init(playerView, getApplicationContext());
        editor.setDisplayMode(VideoDisplayMode.FILL);
        editor.setVolume(100);
        editor.setFillBackgroundColor(Color.BLACK);
        // A non-zero init result only shows a toast; the editor stays assigned and later calls
        // still reach it.
        if (ret != 0) {
            ToastUtils.normal(R.string.vsui_recorder_editor_init_fail).show();
        } else {
            adjustPreviewSize();
            // The bar's max is the duration cast to int, so the bar and seeks hold values up to
            // Integer.MAX_VALUE in the editor's time units.
            progressBar.setMax((int) editor.getDuration());
            durationText.setText(formatTime(editor.getDuration()));
            recorderParam.setVideoWidth(editor.getVideoWidth());
            recorderParam.setVideoHeight(editor.getVideoHeight());
            // Duration, size and the formatted note are written back to the param so later screens
            // and the saved draft see the values the editor reports.
            recorderParam.setDuration(editor.getDuration());
            recorderParam.setNote(formatTime(editor.getDuration()));
        }
    }

    private void adjustPreviewSize() {

        mediaExtractor.setDataSource(recorderParam.getTempPath());
        // Sizing uses the param's stored width and height, not the extractor's values.
        int transcodeWidth = recorderParam.getWidth();
        int transcodeHeight = recorderParam.getHeight();

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                playerView.getLayoutParams();
        int width = ScreenUtils.getScreenWidth();
        // Keeps the video's aspect ratio at full screen width; for example a 720 by 1280 video on
        // a 1080-wide screen gives round(1280 × 1080 / 720) = 1920 pixels high.
        params.height = Math.round((float) transcodeHeight * width / transcodeWidth);
        params.width = width;
        playerView.setLayoutParams(params);
        playerView.requestLayout();
    }

    private void startPlayback() {
        // State is set before calling play so onPause will pause this playback.
        playState = 1000;
        editor.play();
        playButton.setVisibility(View.GONE);
    }

    /**
     * Pass false when pausing for lifecycle reasons, so the play button is not shown while
     * onResume is about to restart playback.
     */
    private void pausePlayback(boolean showPlayIcon) {
        playState = 1001;
        editor.pause();
        if (showPlayIcon) {
            this.playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen mid-export aborts it: compose is cancelled, the dialog dismissed and
        // both buttons re-enabled so the user can try again.
        if (exporting) {
            exporting = false;
            editor.cancelCompose();
            composingDialog.cancel();
            publicButton.setEnabled(true);
            draftButton.setEnabled(true);
        } else if (playState == 1000) {
            // The play icon is kept hidden because onResume restarts playback when the state reads
            // 1001.
            pausePlayback(false);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes playback that onPause itself paused or that the user left paused; before
        // any playback the state matches neither value.
        if (playState == 1001) {
            startPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        boolean hasFilter = filterParam != null && filterParam.filterType != 0;
        if (hasFilter) {
            confirmCancel();
        } else {
            super.onBackPressed();
        }
    }

    private void confirmCancel() {
        DialogFactory.createOkCancelBuilder(this, R.string.vsui_recorder_composing_cancel, new
                MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                            which) {
                        // Animation filters are cleared and the effect state saved before closing.
                        editor.clearAllAnimationFilter();
                        editor.saveEffectToLocal();

                        finish();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the current param, filter and editor untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 51) {
            // A new param can point at a different video file, so the old editor is stopped and
            // destroyed before initEditor creates one for the new file.
            recorderParam = data.getParcelableExtra("recorder_param");
            editor.stop();
            editor.onDestroy();
            initEditor();
            // The filter must be applied after initEditor, since the new editor instance starts
            // without it.
            if (filterParam != null) applyFilter();
            editor.resume();
        } else if (requestCode == 333) {
            // Replaces the filter and applies it to the running editor without rebuilding it.
            filterParam = data.getParcelableExtra("recorder_filter_param");
            applyFilter();
        } else if (requestCode == 102) {
            // Only the param is swapped here; the editor keeps playing the file it already has.
            recorderParam = data.getParcelableExtra("video_cover");
        }
    }

    private void saveDraft() {
        RecorderRepository
                dataHelper;
        BaseApplication app = (BaseApplication) getApplication();
        dataHelper = app.getDataHelper();
        // A zero create time marks a draft saved for the first time; existing drafts keep their
        // original time.
        if (recorderParam.getCreateTime() == 0) {
            recorderParam.setCreateTime(System.currentTimeMillis());
        }
        // Start and end times are reset to 0 and the location cleared before the param is stored.
        recorderParam.setStartTime(0L);
        recorderParam.setEndTime(0L);
        editor.clearAllAnimationFilter();
        editor.saveEffectToLocal();

        recorderParam.setLocation("");
        dataHelper.save(recorderParam);
        ToastUtils.normal("已存入草稿箱").show();
        // After saving, control moves to the screen registered for this action with redirect set
        // to false.
        Intent sendIntent = new Intent("com.fenmeren.wujike.action.main");
        sendIntent.putExtra("redirect", false);
        startActivity(sendIntent);
    }

    private void applyFilter() {
        TVTLog.error("---------初始化滤镜功能-----");
        EffectBean effectBean = new EffectBean();
        // With no filter selected the effect id is 0 and the path empty, which is what clearing a
        // filter sends to the editor.
        effectBean.setId(filterParam == null ? 0 : filterParam.filterType);
        effectBean.setPath(filterParam == null ? "" : filterParam.filterName);
        editor.applyFilter(effectBean);
        editor.saveEffectToLocal();
    }

    private void showComposingDialog() {
        if (composingDialog == null) {
            composingDialog = DialogFactory
                    .createProgressBuilderFlagged(this, R.string.vsui_recorder_composing, false)
                    .build();
        }
        // Progress is reset on each show because the same dialog is reused across exports.
        composingDialog.setProgress(0);
        composingDialog.show();

    }

    private void captureCover(final boolean publish) {
        // Playback is paused with the play icon shown, so after a failed export the user sees a
        // paused preview until the editor resumes.
        pausePlayback(true);
        exporting = true;
        showComposingDialog();
        AliyunVideoParam.Builder builder = new AliyunVideoParam.Builder().frameRate(25).gop(5)
                .scaleMode(RecorderConfig.displayMode)
                .bitrate(0)
                .videoQuality(RecorderConfig.quality)
                .videoCodec(RecorderConfig.codecs);
        // Export size comes from the param's width and height, matching the source size read in
        // initData.
        builder.outputWidth(recorderParam.getWidth());
        builder.outputHeight(recorderParam.getHeight());
        // A millisecond timestamp names the file, so each export writes a new file in the recorder
        // cache directory.
        final String outputPath = CachePathUtils.getVideoRecorderDir() + System.currentTimeMillis()
                + ".mp4";
        editor.compose(builder.build(), outputPath, new AliyunIComposeCallBack() {
            @Override
            public void onComposeError(final int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed export restores the pre-export state: buttons enabled, dialog
                        // closed and playback resumed.
                        exporting = false;
                        composingDialog.cancel();
                        publicButton.setEnabled(true);
                        draftButton.setEnabled(true);
                        editor.resume();
                        ToastUtils.normal(R.string.vsui_recorder_composing_fail).show();
                    }
                });
            }

            @Override
            public void onComposeProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        composingDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onComposeCompleted() {

                // The follow-up work runs on a new thread and only returns to the main thread in
                // saveCoverFrame once the cover is written.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File sourceFile = new File(recorderParam.getSourcePath());
                        if (sourceFile.exists()) {
                            // The source file is deleted once the composed file exists, and the
                            // param's path then points at the new output.
                            sourceFile.delete();
                        }
                        recorderParam.setPath(outputPath);

                        // Cleared before the cover step, so onPause from here on pauses instead of
                        // cancelling a finished export.
                        exporting = false;
                        saveCoverFrame(publish);
                    }
                });
                t.start();
            }
        });
    }

    private void saveCoverFrame(final boolean publish) {
        final ThumbnailEngine thumbnailEngine = ThumbnailEngineFactory.create();
        // The cover is taken from the newly composed file, at the param's cover time, as one frame
        // sized to the editor's video.
        thumbnailEngine.setSourcePath(recorderParam.getPath());
        thumbnailEngine.init(
                editor.getVideoWidth(), editor.getVideoHeight(),
                ThumbnailEngine.Gravity.Mediate,
                VideoDisplayMode.SCALE, 1
        );
        thumbnailEngine.requestFrames(new long[]{recorderParam.getCoverTime()},
                new ThumbnailEngine.FrameCallback() {
            @Override
            public void onFrameReady(Bitmap bitmap, long timestamp) {
                try {
                    // The old cover file is removed first so a new JPEG at quality 100 replaces it
                    // at the same path.
                    FileUtils.deleteFile(recorderParam.getCoverPath());
                    FileOutputStream coverOut = new FileOutputStream(recorderParam.getCoverPath());
                    try {
                        bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                coverOut
                        );
                    } finally {
                        coverOut.close();
                    }
                } catch (IOException ioException) {
                    // A write failure is only logged; the flow still continues to publish or save
                    // the draft.
                    ioException.printStackTrace();
                }
                thumbnailEngine.stop();
                // The filter is dropped once exported, so back navigation no longer asks for
                // confirmation.
                filterParam = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scanning registers the new MP4 so it shows up in the media library.
                        scanMediaFile(recorderParam.getPath());
                        publicButton.setEnabled(true);
                        draftButton.setEnabled(true);
                        composingDialog.setProgress(100);
                        composingDialog.cancel();
                        if (publish) {
                            // For publishing, the editor is rebuilt on the composed file before
                            // the publish screen opens.
                            editor.onDestroy();
                            initEditor();
                            VideoPublicActivity
                                    .start(VideoEditorActivity.this, recorderParam);
                        } else {
                            saveDraft();
                        }
                    }
                });
            }

            @Override
            public void onFrameIndex(int index) {
                // Stops the engine once a frame index is reported, since only one frame was
                // requested.
                thumbnailEngine.stop();
            }
        });
    }

    private EditorCallBack editorCallBack = new EditorCallBack() {
        @Override
        public void onDataReady() {

        }

        @Override
        public void onError(final int errorCode) {

            // Error codes arrive off the main thread; handling is posted to it because it shows
            // toasts and finishes the activity.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    switch (errorCode) {
                        // Each unsupported-format code shows its own message and closes the
                        // editor.
                        case -100013:
                            ToastUtil.showToast(VideoEditorActivity.this, R.string
                                    .vsui_recorder_video_not_supported_pixel_format);
                            finish();
                            break;
                        case -100003:
                            ToastUtil.showToast(VideoEditorActivity.this, R.string
                                    .vsui_recorder_video_not_supported_audio);
                            finish();
                            break;
                        case -100002:
                            ToastUtil.showToast(VideoEditorActivity.this, R.string
                                    .vsui_recorder_video_not_supported_video);
                            finish();
                            break;
                        // errors that close the editor without a message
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
                            // This one code restarts playback instead of closing.
                            editor.play();
                            break;
                        default:
                            // Any code not listed only shows a general error toast and leaves the
                            // editor open.
                            ToastUtil.showToast(VideoEditorActivity.this, R.string
                                    .vsui_recorder_video_error);
                            break;
                    }
                }
            });
        }

        @Override
        public void onPlayProgress(final long currentTime, long extTime) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    positionText.setText(formatTime(currentTime));
                    // Each reported position also moves the seek bar, and the onProgressChanged
                    // check skips seeking because fromUser is false here.
                    progressBar.setProgress((int) currentTime);
                }
            });
        }

        @Override
        public void onEnd(int errorCode) {
            //循环播放
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaying on end makes the preview loop until paused.
                    editor.replay();
                }
            });
        }

        @Override
        public int onTextureRender(int textureId, int targetWidth, int targetHeight) {
            return 0;
        }

        @Override
        public int onCustomRender(int textureId, int targetWidth, int targetHeight) {
            // Returning the incoming texture leaves frames unchanged.
            return textureId;
        }

    };
    /**
     * Shared scratch buffer for formatTime; every shown caller runs on the main thread, so calls
     * never overlap.
     */
    StringBuilder timeBuilder = new StringBuilder(5);

    @Override
    protected void onDestroy() {
        if (editor != null) {
            // The editor can still be null here only if the activity is destroyed before
            // initEditor runs.
            editor.onDestroy();
        }
        mediaExtractor.release();

        super.onDestroy();
    }


    /**
     * Input is in microseconds and output is MM:SS with hours dropped; for example 75,400,000
     * gives s = round(75.4) = 75, m = 1, s = 15, so "01:15", and 3,700,000,000 gives s = 3700, m =
     * 3700 % 3600 / 60 = 1, s = 40, so "01:40".
     */
    private String formatTime(long timeUs) {
        // Cleared first because the builder keeps the previous call's text.
        timeBuilder.delete(0, timeBuilder.length());
        int s = Math.round(timeUs / 1000000F);
        int m = s % 3600 / 60;
        s %= 60;
        if (m >= 10) {
            timeBuilder.append(m);
        } else {
            timeBuilder.append("0").append(m);
        }
        timeBuilder.append(":");
        if (s >= 10) {
            timeBuilder.append(s);
        } else {
            timeBuilder.append("0").append(s);
        }
        return timeBuilder.toString();
    }

    private void scanMediaFile(String path) {
        // A null path is ignored; otherwise the file is scanned with the video/mp4 MIME type and
        // no completion listener.
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path},
                new String[]{"video/mp4"}, null);
    }

}
