/*
 * Shows a recorded video in a looping preview with a horizontal strip of filters below it. Tapping
 * a filter applies it to the preview at once and stores its index and name in an
 * EffectVideoFilter. onCreate reads the recording parameters and any earlier filter from the
 * intent, builds the views, fills the filter list, then creates the editor. Each of those steps
 * uses fields set by the one before it. The editor callback restarts playback when the video ends
 * and closes the screen on most errors. Complete hands the chosen filter back to the caller as the
 * activity result, while back closes without setting one.
 */
package com.fenmeren.wujike.recorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.utils.code.ScreenUtils;
import com.fenmeren.wujike.recorder.R;
import com.fenmeren.wujike.recorder.adapter.FilterAdapter;
import com.fenmeren.wujike.recorder.model.EffectVideoFilter;
import com.fenmeren.wujike.recorder.timer.FilterAssetLoader;

import java.io.File;
import java.util.List;

/**
 * 视频滤镜
 */

public class VideoFilterActivity extends BaseRecorderActivity {

    private SurfaceView previewView;
    private FilterAdapter filterAdapter;

    private RecorderParam recorderParam;
    private EffectVideoFilter effectFilter;

    private AliyunIEditor editor;

    /**
     * Starts this screen for a result with request code 333. The caller gets the chosen filter
     * back under the same "recorder_filter_param" key used here for the incoming filter, which may
     * be null when nothing was chosen before.
     */
    public static void start(Activity activity, RecorderParam param, EffectVideoFilter filter) {
        Intent intent = new Intent(activity, VideoFilterActivity.class);
        intent.putExtra("recorder_param", param);
        intent.putExtra("recorder_filter_param", filter);
        activity.startActivityForResult(intent, 333);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_filter);
        // Color.BLACK, the same value passed to setFillBackgroundColor in initEditor.
        ImmersionBar.with(this).statusBarColorInt(Color.BLACK).init();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 不能锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The order is required: loadFilters uses the adapter that initViews creates, and
        // initEditor needs recorderParam from readIntent and previewView from initViews.
        readIntent();
        initViews();
        loadFilters();
        initEditor();
    }

    private void readIntent() {
        this.recorderParam = getIntent().getParcelableExtra("recorder_param");
        // May be null when no filter was passed; loadFilters replaces null with a fresh
        // EffectVideoFilter before any item click can use it.
        this.effectFilter = getIntent().getParcelableExtra("recorder_filter_param");
    }

    private void initViews() {
        previewView = findViewById(R.id.sv_wujike_public_preview);

        RecyclerView rvFilter = findViewById(R.id.rv_filter);
        rvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The first argument (space_20) is the edge spacing outside the first and last items, and
        // space_15 is the gap between neighbours; see SpaceItemDecoration.
        rvFilter.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_20), getResources().getDimensionPixelSize(R.dimen.space_15)));
        // Starts with no data; loadFilters fills it from the asset list.
        rvFilter.setAdapter(this.filterAdapter = new FilterAdapter(R.layout.item_recorder_filter, null));
        this.filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                filterAdapter.setSelectedPosition(position);
                EffectBean selectImageEffect = new EffectBean();
                // The list position doubles as the filter type and the effect id, and the name at
                // that position becomes the effect path. For example, tapping the third item
                // stores filterType 2 and applies the effect whose path is the third listed name.
                effectFilter.filterType = position;
                selectImageEffect.setId(position);
                effectFilter.filterName = filterAdapter.getItem(position);
                selectImageEffect.setPath(effectFilter.filterName);
                // Applied to the running preview right away; effectFilter reaches the caller only
                // when complete is pressed.
                editor.applyFilter(selectImageEffect);
            }
        });

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the last tapped filter, or the incoming or default one if nothing was
                // tapped.
                setResult(RESULT_OK, new Intent().putExtra("recorder_filter_param", effectFilter));
                finish();
            }
        });
    }


    private void loadFilters() {
        List<String> filterList = FilterAssetLoader.listFilters(this);
        filterAdapter.setNewData(filterList);
        if (this.effectFilter == null) {
            this.effectFilter = new EffectVideoFilter();
        }
        // Highlights the filter chosen earlier; a freshly created EffectVideoFilter highlights
        // whatever its default filterType is.
        this.filterAdapter.setSelectedPosition(this.effectFilter.filterType);
    }


    /**
     * Passed to the editor when it is created; every UI action inside is posted with
     * runOnUiThread.
     */
    private EditorCallBack editorCallBack = new EditorCallBack() {
        @Override
        public void onEnd(int type) {
            // Restarts playback when the video ends, so the preview keeps looping while filters
            // are tried.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editor.play();
                }
            });
        }


        @Override
        public void onError(int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first group of codes closes the screen without a message. The three
                    // negative codes show a matching unsupported-format toast and then close.
                    // 268468230 only restarts playback. Any other code shows a generic error toast
                    // but leaves the screen open.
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
                            ToastUtil.showToast(VideoFilterActivity.this, R.string.vsui_recorder_video_not_supported_video);
                            finish();
                            break;

                        case -100003:
                            ToastUtil.showToast(VideoFilterActivity.this, R.string.vsui_recorder_video_not_supported_audio);
                            finish();
                            break;

                        case -100013:
                            ToastUtil.showToast(VideoFilterActivity.this, R.string.vsui_recorder_video_not_supported_pixel_format);
                            finish();
                            break;

                        case 268468230:
                            editor.play();
                            break;

                        default:
                            ToastUtil.showToast(VideoFilterActivity.this, R.string.vsui_recorder_video_error);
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
            // Returns the incoming texture id unchanged, so no custom rendering is added on top of
            // the frame.
            return srcID;
        }
    };


    private void initEditor() {
        // Plays the file at recorderParam.getPath(), so recorderParam must be non-null by this
        // point.
        editor = AliyunEditorFactory.creatAliyunEditor(Uri.fromFile(new File(recorderParam.getPath())), editorCallBack);
        int ret = editor.init(previewView, getApplicationContext());
        editor.setDisplayMode(VideoDisplayMode.FILL);
        editor.setVolume(100);
        editor.setDisplayView(previewView);
        editor.setFillBackgroundColor(Color.BLACK);
        // The preview is sized and playback started only when init returned 0. For any other value
        // the editor is configured but never played.
        if (ret == 0) {
            adjustPreviewSize();
            editor.play();
            previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {

                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                }
            });
        }
    }


    /**
     * Sets the preview height so the video's aspect ratio is kept at the screen's width; the width
     * is left as the layout defines it. The float cast stops the product from being truncated
     * before the division. For example, a 720x1280 video on a 1080-pixel-wide screen gives
     * 1280*1080/720 = 1920 pixels.
     */
    private void adjustPreviewSize() {
        int videoWidth = this.recorderParam.getWidth();
        int videoHeight = this.recorderParam.getHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previewView.getLayoutParams();
        layoutParams.height = Math.round(((float) videoHeight * ScreenUtils.getScreenWidth()) / videoWidth);
        previewView.setLayoutParams(layoutParams);
        previewView.requestLayout();
    }


    /**
     * Adds edgeSpacing before the first item and after the last, and spacing before every other
     * item, so neighbours sit spacing apart. With three items the offsets are: left edge; left
     * spacing; left spacing plus right edge. A lone item gets only the left edge, because position
     * 0 is checked first.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing = 0;

        private int edgeSpacing = 0;


        SpaceItemDecoration(int edgeSpacing, int spacing) {
            this.spacing = spacing;
            this.edgeSpacing = edgeSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = edgeSpacing;
            } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.left = spacing;
                outRect.right = edgeSpacing;
            } else {
                outRect.left = spacing;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity lifecycle: resumed here and paused in onPause while the
        // screen is hidden.
        editor.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        editor.pause();
    }

    @Override
    protected void onDestroy() {
        // editor stays null if onCreate never reached initEditor; it is released before
        // super.onDestroy.
        if (editor != null) {
            editor.onDestroy();
        }
        super.onDestroy();
    }
}
