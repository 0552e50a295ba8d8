/*
 * Publishes a recorded video to an activity. openActivity passes the video path, activity id and
 * title as extras, and initData reads them, points the media extractor at the video, shows a cover
 * thumbnail and wires up the title box and buttons. prepareCoverFile fills the shared
 * RecorderParam from the extractor's size, rotation and duration, then starts a background thread
 * that writes one video frame to a cache cover file. Tapping publish compresses that cover, puts
 * the compressed path into the RecorderParam, hands it to VideoPublicService, opens the main
 * screen and finishes. The publishing flag stops a second tap from starting another compression.
 */
package com.fenmeren.wujike.app.pub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailEngine;
import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailEngineFactory;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.ui.activity.SimpleVideoPlayActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.recorder.service.VideoPublicService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布动态页面
 */

public class PubActivitiesActivity extends BaseToolbarActivity {
    /**
     * Path of the video being published; also the source for the extractor, the thumbnail and the
     * preview player.
     */
    private String videoPath;
    /**
     * Built in prepareCoverFile and shared by the cover thread, publishTweet and the service
     * start; its cover path is replaced after compression.
     */
    private RecorderParam recorderParam;
    private int activityId;
    private String hintText;
    @BindView(R.id.iv_video_cover)
    AppCompatImageView ivVideoCover;
    @BindView(R.id.ed_title)
    AppCompatEditText edTitle;
    @BindView(R.id.btn_publish)
    AppCompatTextView btnPublish;
    /**
     * Source of the rotation, size and duration read in prepareCoverFile and of the size used by
     * saveCoverFrame; released in onDestroy.
     */
    private AliyunMediaExtractor mediaExtractor = new AliyunMediaExtractor();
    /**
     * Set when a publish starts and cleared only when compression fails, because success finishes
     * the screen.
     */
    private boolean publishing;
    /**
     * Reused by formatDuration and emptied at the start of each call; the initial capacity of five
     * fits "mm:ss".
     */
    StringBuilder timeBuilder = new StringBuilder(5);
    /**
     * The extra keys here must match the ones read in initData; the title is used only to build
     * the hint and the default title.
     */
    public static void openActivity(Activity activity, String videoPath, int activityId, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, PubActivitiesActivity.class);
        intent.putExtra("VIDEO_PATH", videoPath);
        intent.putExtra("ACTIVITIES_ID", activityId);
        intent.putExtra("ACTIVITIES_TITLE", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_pub;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_activities_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        videoPath = getIntent().getStringExtra("VIDEO_PATH");
        activityId = getIntent().getIntExtra("ACTIVITIES_ID", -1);
        // For a title extra "Run" the hint becomes "#Run#活动"; this also becomes the RecorderParam
        // title until publishing replaces it with the typed text.
        hintText = "#" + getIntent().getStringExtra("ACTIVITIES_TITLE") + "#" + "活动";
        mediaExtractor.setDataSource(videoPath);
        // The cast requires the cover view's parent to be a ConstraintLayout; the view is fixed at
        // 67×99 dp before the thumbnail loads.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivVideoCover.getLayoutParams();
        params.width = ConvertUtils.dp2px(67.0F);
        params.height = ConvertUtils.dp2px(99.0F);
        ivVideoCover.setLayoutParams(params);
        ImageRequest request = new ImageRequest.RequestBuilder(ivVideoCover, videoPath)
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder).setWidthDp(6).build();
        ImageManager.getInstance().request(request);
        edTitle.setHint(hintText);
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // afterTextChanged runs after this callback and sets the button state again
                // through refreshPublishButton, so that later value is the one that stays.
                if(s.length()>=5){
                    btnPublish.setEnabled(true);
                }else{
                    btnPublish.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = edTitle.getText();
                int len = editable.length();
                // setText below fires this watcher again, but that second pass sees 50 characters
                // and skips the cut. Example: pasting up to 60 characters with the cursor at 60
                // keeps the first 50 and moves the cursor to 50.
                if (len > 50) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 50);
                    edTitle.setText(newStr);
                    editable = edTitle.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtils.normal("不超过50字哟").show();
                }
                refreshPublishButton();
            }
        });
        ivVideoCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleVideoPlayActivity.start(PubActivitiesActivity.this, videoPath);
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishTweet();
            }
        });
        // Needs videoPath, hintText and the extractor source set above (initListener runs before
        // initData).
        prepareCoverFile();
    }

    private void prepareCoverFile() {
        // The millisecond timestamp gives each visit its own cover file name.
        String coverPath = CachePathUtils.getVideoCoverDir() + System.currentTimeMillis() + ".png";
        recorderParam = new RecorderParam.Builder().setPath(videoPath).setCoverPath(coverPath).build();
        recorderParam.setDuration(1L);
        // For rotation 0 or 180, width and height take the extractor's height and width while
        // videoWidth and videoHeight keep them as read; for 90 or 270 the pairs are assigned the
        // other way round.
        if (mediaExtractor.getVideoRotation() != 90 && mediaExtractor.getVideoRotation() != 270) {
            recorderParam.setWidth(mediaExtractor.getVideoHeight());
            recorderParam.setHeight(mediaExtractor.getVideoWidth());
            recorderParam.setVideoWidth(mediaExtractor.getVideoWidth());
            recorderParam.setVideoHeight(mediaExtractor.getVideoHeight());
        } else {
            recorderParam.setWidth(mediaExtractor.getVideoWidth());
            recorderParam.setHeight(mediaExtractor.getVideoHeight());
            recorderParam.setVideoWidth(mediaExtractor.getVideoHeight());
            recorderParam.setVideoHeight(mediaExtractor.getVideoWidth());
        }
        // The extractor duration is multiplied by 1000 here, and formatDuration divides by
        // 1,000,000 to get whole seconds.
        recorderParam.setDurationText(formatDuration(mediaExtractor.getVideoDuration() * 1000L));
        recorderParam.setBitrate(2);
        // The activity id is stored in the level field; it is -1 when the extra was missing.
        recorderParam.setLevel(activityId);
        recorderParam.setActive(false);
        recorderParam.setTitle(hintText);
        // Frame extraction and the file write run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveCoverFrame();
            }
        }).start();
    }

    private void refreshPublishButton() {
        // Enabled only when the trimmed text is non-empty and the hint is non-empty, so input made
        // only of spaces keeps the button disabled.
        boolean b = Strings.notNullAndEmpty(edTitle.getText().toString().trim());
        b = b && hintText.length() > 0;
        btnPublish.setEnabled(b);
    }

    private void publishTweet() {
        // The keyboard is hidden even when a publish is already running.
        KeyboardUtils.hideSoftInput(this);
        if (publishing) {
            return;
        }
        publishing = true;
        ImageCompressor.with(this)
                .setSourceFile(recorderParam.getCoverPath())
                .setQuality(100)
                .setOutputDir(CachePathUtils.getCompressImageDir())
                .setCallback(new CompressCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The uncompressed cover is deleted once the compressed copy exists, and
                        // the video file is broadcast to the media scanner.
                        FileUtils.deleteFile(recorderParam.getCoverPath());
                        scanMediaFile(recorderParam.getPath());
                        recorderParam.setCoverPath(file.getAbsolutePath());
                        // The trimmed text replaces the hint title that prepareCoverFile set.
                        recorderParam.setTitle(edTitle.getText().toString().trim());
                        TVTLog.error("mRecorderParam-------------" + recorderParam.getCoverPath());
                        VideoPublicService.startPublish(PubActivitiesActivity.this, recorderParam);
                        // Opens the main screen by action, with the param and a redirect flag,
                        // then finishes so Back does not return here.
                        Intent intent = new Intent("com.fenmeren.wujike.action.main");
                        intent.putExtra("data",recorderParam);
                        intent.putExtra("redirect", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                        // Clearing the flag lets the user tap publish again after a failure.
                        publishing = false;
                    }
                }).start();
    }

    @Override
    protected void onDestroy() {
        // Frees the extractor that initData opened.
        mediaExtractor.release();
        super.onDestroy();
    }

    private void scanMediaFile(String recorderDir) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(recorderDir));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    private void saveCoverFrame() {
        final ThumbnailEngine engine = ThumbnailEngineFactory.create();
        engine.setSourcePath(recorderParam.getPath());
        // The engine is sized to the extractor's raw width and height, without the rotation swap
        // used in prepareCoverFile, and requests a single frame at time 1.
        engine.init(mediaExtractor.getVideoWidth(), mediaExtractor.getVideoHeight(), ThumbnailEngine.Gravity.Mediate, VideoDisplayMode.SCALE, 1);
        engine.requestFrames(new long[]{1L}, new ThumbnailEngine.FrameCallback() {
            @Override
            public void onFrameReady(Bitmap bitmap, long time) {
                FileOutputStream out = null;
                try {
                    // Overwrites the cover path with the frame as a JPEG at quality 100; write
                    // errors are only printed, leaving the file missing or partial.
                    out = new FileOutputStream(recorderParam.getCoverPath());
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The engine is stopped after the frame is saved, and also from onFrameIndex.
                engine.stop();
            }

            @Override
            public void onFrameIndex(int i) {
                engine.stop();
            }
        });
    }

    private String formatDuration(long duration) {
        timeBuilder.delete(0, timeBuilder.length());
        // Rounds to whole seconds; minutes come from the remainder within an hour, so hours drop
        // out. Example: 125,400,000 gives 125 s, so d = 2, s = 5 and the result is "02:05"; 3,725
        // s also gives "02:05".
        int time = Math.round(duration / 1000000F);
        int d = time % 3600 / 60;
        int s = time % 60;
        if (d >= 10) {
            timeBuilder.append(d);
        } else {
            timeBuilder.append("0").append(d);
        }
        timeBuilder.append(":");
        if (s >= 10) {
            timeBuilder.append(s);
        } else {
            timeBuilder.append("0").append(s);
        }
        return timeBuilder.toString();
    }
}
