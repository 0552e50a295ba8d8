/*
 * Plays a recorded video at full screen width in a looping preview. Tapping the preview or
 * pressing back closes the screen with the exit transition. onCreate reads the RecorderParam,
 * wires the preview view, then creates an editor on the file at getPath(); only a successful
 * editor init sizes the view and starts playback. A media extractor is opened on the recording's
 * source path during that setup and released in onDestroy along with the editor. Editor errors are
 * handled with the same code groups as in VideoFilterActivity.
 */
package com.fenmeren.wujike.recorder.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.recorder.R;

import java.io.File;

public class VideoPlayerActivity extends BaseRecorderActivity {

    private SurfaceView previewView;
    private RecorderParam recorderParam;
    /**
     * Created with the activity and given a data source only in setupPlayer, but released in
     * onDestroy in every case.
     */
    private AliyunMediaExtractor mediaExtractor = new AliyunMediaExtractor();
    private AliyunIEditor editor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_player);
        readIntent();
        initViews();
        initEditor();
    }

    private void readIntent() {
        this.recorderParam = getIntent().getParcelableExtra("recorder_param");
    }

    private void initViews() {
        previewView = findViewById(R.id.sv_wujike_public_preview);
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with the exit transition rather than a plain finish, matching
                // onBackPressed.
                supportFinishAfterTransition();
            }
        });
    }


    private EditorCallBack editorCallBack = new EditorCallBack() {
        @Override
        public void onEnd(int type) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check skips an end callback that arrives while editor is unset;
                    // otherwise playback restarts so the video loops.
                    if (editor != null) {
                        editor.play();
                    }
                }
            });
        }

        @Override
        public void onError(int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Grouped as in VideoFilterActivity: the first codes close silently, the three
                    // negative codes show an unsupported-format toast and close, 268468230
                    // restarts playback, and anything else shows a generic toast but keeps the
                    // screen open.
                    switch (error) {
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

                        case -100002:
                            ToastUtil.showToast(VideoPlayerActivity.this, R.string.vsui_recorder_video_not_supported_video);
                            finish();
                            break;

                        case -100003:
                            ToastUtil.showToast(VideoPlayerActivity.this, R.string.vsui_recorder_video_not_supported_audio);
                            finish();
                            break;

                        case -100013:
                            ToastUtil.showToast(VideoPlayerActivity.this, R.string.vsui_recorder_video_not_supported_pixel_format);
                            finish();
                            break;

                        case 268468230:

                            editor.play();
                            break;

                        default:
                            ToastUtil.showToast(VideoPlayerActivity.this, R.string.vsui_recorder_video_error);
                            break;
                    }
                }
            });
        }

        @Override
        public void onDataReady() {

        }

        @Override
        public void onPlayProgress(long l, long l1) {

        }

        @Override
        public int onTextureRender(int srcID, int width, int height) {
            return 0;
        }

        @Override
        public int onCustomRender(int srcID, int width, int height) {
            return srcID;
        }
    };


    private void initEditor() {
        editor = AliyunEditorFactory.creatAliyunEditor(Uri.fromFile(new File(recorderParam.getPath())), editorCallBack);
        int ret = editor.init(previewView, getApplicationContext());
        editor.setDisplayMode(VideoDisplayMode.FILL);
        editor.setVolume(100);
        editor.setDisplayView(previewView);
        editor.setFillBackgroundColor(Color.BLACK);
        // Only a zero return from init leads to sizing and playback; any other value leaves the
        // preview idle.
        if (ret == 0) {
            setupPlayer();
            editor.play();
        }
    }


    private void setupPlayer() {
        // The extractor reads getSourcePath(), which is a different getter from the getPath() file
        // the editor plays.
        mediaExtractor.setDataSource(this.recorderParam.getSourcePath());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previewView.getLayoutParams();
        // Scales the height to the screen width. For a 1080x1920 recording on a 720-pixel-wide
        // screen this gives 1920*720/1080 = 1280. Unlike VideoFilterActivity, the width is also
        // set here, to the screen width.
        layoutParams.height = Math.round((float) recorderParam.getHeight() * ScreenUtils.getScreenWidth() / recorderParam.getWidth());
        layoutParams.width = ScreenUtils.getScreenWidth();
        previewView.setLayoutParams(layoutParams);
        previewView.requestLayout();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause and resumed after super.onResume; the null checks cover an
        // editor that was never created.
        if (editor != null) {
            editor.pause();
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
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        if (editor != null) {
            editor.onDestroy();
        }
        // Released after the editor on every destroy, whether or not setupPlayer ran.
        mediaExtractor.release();
        super.onDestroy();
    }
}
