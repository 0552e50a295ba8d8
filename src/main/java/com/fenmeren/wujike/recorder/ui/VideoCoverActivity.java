/*
 * Lets the user pick a video's cover frame by dragging a cursor over a strip of thumbnails, while
 * a large preview shows the frame at the cursor time. Two ThumbnailEngine instances read the same
 * file: one fills the strip with five evenly spaced square frames once the strip is laid out, and
 * the other renders preview frames sized to the screen width and the cover view. Touches on the
 * strip or on the cursor turn an x offset into a time using the video duration and the list width.
 * Each touch updates currentPosition and the saved cursor x in the RecorderParam, then requests a
 * preview frame. The complete button returns the RecorderParam with currentPosition as its cover
 * time.
 */
package com.fenmeren.wujike.recorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailEngine;
import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailEngineFactory;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.gyf.immersionbar.ImmersionBar;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.recorder.R;

/**
 * 封面选择
 */
public class VideoCoverActivity extends BaseRecorderActivity {
    private LinearLayout thumbnailList;

    private AppCompatImageView coverImage; // 封面图
    private View lineView; // 竖线游标

    private ThumbnailEngine thumbnailFetcher;
    /**
     * Renders the large preview frames, while thumbnailFetcher only fills the strip.
     */
    private ThumbnailEngine videoEditor;
    private long currentPosition; // 游标刻度位置

    private RecorderParam recorderParam; // 视频片段数据

    /**
     * Rises on each preview request and falls in frameCallback, never going below zero;
     * requestFrame uses it to drop requests while too many are in flight.
     */
    private int pendingThumbnails; // 尚未返回的封面图请求数
    private AliyunMediaExtractor mediaExtractor;

    /**
     * The caller gets the updated RecorderParam under "video_cover" in its result for request code
     * 102.
     */
    public static void launch(Activity activity, RecorderParam recorderParam) {
        Intent intent = new Intent(activity, VideoCoverActivity.class);
        intent.putExtra("recorder_param", recorderParam);
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_cover);
        ImmersionBar.with(this).statusBarColorInt(Color.BLACK)
                .init();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initParam runs first because initViews reads recorderParam to place the cursor, and
        // initViews runs before initPlayer because initPlayer posts to thumbnailList, which
        // initViews assigns.
        initParam();
        initViews();
        // 初始化
        initPlayer();
    }

    private void initParam() {
        // currentPosition starts at the saved cover time, so pressing complete without touching
        // anything keeps the same cover.
        recorderParam = getIntent().getParcelableExtra("recorder_param");
        // 游标的初始时间位置
        currentPosition = recorderParam.getCoverTime();
    }

    private void initPlayer() {
        thumbnailFetcher = ThumbnailEngineFactory.create();
        videoEditor = ThumbnailEngineFactory.create();
        thumbnailFetcher.loadFrames(recorderParam.getPath(), 0, Integer.MAX_VALUE, 0);
        videoEditor.loadFrames(recorderParam.getPath(), 0, Integer.MAX_VALUE, 0);
        // Posting defers loadThumbnails until after layout, when the strip's width is known and
        // not zero.
        thumbnailList.post(lineOffsetRunnable);
        // Deferred until after layout because configureDisplaySize reads coverImage's height.
        findViewById(R.id.btn_complete).post(new Runnable() {
            @Override
            public void run() {
                // 设置预览图片
                configureDisplaySize();
                // The initial cover shows the saved cover time.
                videoEditor.requestFrames(new long[]{recorderParam.getCoverTime()}, frameCallback);
            }
        });
    }

    private void initViews() {
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接返回
                finish();
            }
        });

        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCover();
            }
        });

        // 显示封面
        coverImage = findViewById(R.id.iv_cover_image);

        thumbnailList = findViewById(R.id.cover_thumbnail_list);
        lineView = findViewById(R.id.iv_line);
        lineView.setOnTouchListener(lineTouchListener);
        // Restores the cursor's x saved in the RecorderParam from an earlier visit.
        lineView.setX(recorderParam.getProgress());
        lineView.invalidate();
        thumbnailList.setOnTouchListener(seekTouchListener);
    }

    /**
     * 返回并设置封面
     */
    private void finishWithCover() {
        // The chosen cursor time is returned as the cover time.
        recorderParam.setCoverTime(currentPosition);
        // The whole RecorderParam goes back, including the cursor x stored as progress, so a later
        // launch restores both the cursor and the cover.
        Intent intent = new Intent();
        intent.putExtra("video_cover", recorderParam);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 缩略图拖动的监听
     */
    private final View.OnTouchListener seekTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // These bounds clamp the cursor's x. For example, with left 40, padding 10 on each
            // side, view width 22 and list width 1000, trueWidth is 2, visibleStart is 30 and
            // visibleEnd is 1028.
            int visibleStart = lineView.getLeft() - lineView.getPaddingStart();
            int trueWidth = lineView.getWidth() - lineView.getPaddingEnd() - lineView.getPaddingStart();
            int visibleEnd = lineView.getLeft() + thumbnailList.getWidth() - trueWidth - lineView.getPaddingStart();
            // ACTION_DOWN changes nothing; only move and release reposition the cursor.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                // event.getX is relative to the strip, so adding the cursor's left minus its
                // padding turns it into the cursor's own x coordinates.
                float targetX = event.getX() + lineView.getLeft() - lineView.getPaddingStart();
                targetX = targetX >= visibleEnd ? visibleEnd : targetX;
                targetX = targetX <= visibleStart ? visibleStart : targetX;
                // Maps the touch x to a time by proportion of the list width. With duration 10000,
                // width 1000 and targetX 250 past visibleStart, the position is 2500.
                currentPosition = (long) ((mediaExtractor.getVideoDuration() * (targetX - visibleStart)) / thumbnailList.getWidth());
                requestFrame(currentPosition);
                // 滑动到指定位置
                lineView.setX(targetX);
                // 记录游标位置
                recorderParam.setProgress(targetX);
            }
            // Returning true consumes the gesture, so the later MOVE and UP events are delivered
            // to this listener.
            return true;
        }
    };

    /**
     * 进度游标的事件监听
     */
    private final View.OnTouchListener lineTouchListener = new View.OnTouchListener() {
        // lastX holds the gap between the finger's raw x and the view's x at press time, so the
        // cursor keeps the point where it was grabbed.
        private float downX;
        private float lastX;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();

            int visibleStart = view.getLeft() - view.getPaddingStart();
            int trueWidth = view.getWidth() - view.getPaddingEnd() - view.getPaddingStart();
            int visibleEnd = view.getLeft() + thumbnailList.getWidth() - trueWidth - view.getPaddingStart();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    downX = motionEvent.getRawX();
                    lastX = downX - view.getX();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    downX = motionEvent.getRawX();

                    // For example, pressing at raw x 300 on a view at x 280 gives lastX 20, and
                    // moving to 350 gives moveX 330 before clamping.
                    float moveX = downX - lastX;
                    moveX = moveX >= visibleEnd ? visibleEnd : moveX;
                    moveX = moveX <= visibleStart ? visibleStart : moveX;
                    view.setX(moveX);
                    // 记录游标位置
                    recorderParam.setProgress(moveX);
                    // Same proportion as the strip listener: the offset past visibleStart, times
                    // the duration, divided by the list width.
                    long position = (long) (((moveX - visibleStart) * mediaExtractor.getVideoDuration()) / thumbnailList.getWidth());
                    currentPosition = position;
                    requestFrame(position);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // On release the time is worked out again from the view's final x, so a last
                    // frame is requested even if the move requests were dropped by the pending
                    // cap.
                    float moveX = view.getX() - visibleStart;
                    long position = (long) ((moveX * mediaExtractor.getVideoDuration())
                            / thumbnailList.getWidth());
                    currentPosition = position;
                    requestFrame(position);
                    break;
                }
            }

            return true;
        }
    };

    private void configureDisplaySize() {
        mediaExtractor = new AliyunMediaExtractor();
        mediaExtractor.setDataSource(recorderParam.getPath());
        int width = mediaExtractor.getVideoWidth();
        int height = mediaExtractor.getVideoHeight();
        int rotation = mediaExtractor.getRotation();
        // A rotation of 90 or 270 swaps the sides, so the aspect ratio matches the video as it is
        // shown.
        if (rotation == 90 || rotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int realWidth = dm.widthPixels;
        // 按屏幕宽度计算高度
        float scale = ((float)height) / width;
        height = (int) (realWidth * scale);
        int coverHeight = coverImage.getHeight();

        if (height > coverHeight) {
            realWidth = (int) (coverHeight / scale);
            height = coverHeight;
        }

        videoEditor.init(realWidth, height, ThumbnailEngine.Gravity.Mediate, VideoDisplayMode.FILL, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both engines are stopped. The extractor exists only if the posted configureDisplaySize
        // has run, hence the null check.
        thumbnailFetcher.stop();
        videoEditor.stop();
        if (mediaExtractor != null) {
            mediaExtractor.release();
        }
    }

    /**
     * 延时操作, 加载缩略列表
     */
    private final Runnable lineOffsetRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves the cursor left by its start padding before the strip is filled.
            lineView.setX(lineView.getX() - lineView.getPaddingStart());
            loadThumbnails();
        }
    };

    private void loadThumbnails() {
        // 默认5张缩略图
        int thumbnailCount = 5;
        // Each thumbnail is square with a fifth of the strip width; a 1000-pixel strip gives
        // 200x200 tiles.
        int width = thumbnailList.getWidth() / thumbnailCount;
        thumbnailFetcher.init(width, width, ThumbnailEngine.Gravity.Mediate, VideoDisplayMode.FILL, thumbnailCount);
        long duration = thumbnailFetcher.getTotalDuration();
        // The frames are taken at 0 and at 1/5 to 4/5 of the duration; for 10000 that is 0, 2000,
        // 4000, 6000 and 8000.
        long segmentTime = duration / thumbnailCount;
        for (int i = 0; i < thumbnailCount; i++) {
            thumbnailFetcher.requestFrames(new long[]{i * segmentTime}, new ThumbnailEngine.FrameCallback() {
                @Override
                public void onFrameReady(Bitmap bitmap, long l) {
                    // Each frame is appended to the strip when its callback fires.
                    addThumbnail(bitmap, width, width);
                }

                @Override
                public void onFrameIndex(int i) {
                }
            });
        }
    }

    /**
     * 添加缩略图
     *
     * @param bitmap 缩略图
     * @param width  宽度
     * @param height 高度
     */
    private void addThumbnail(Bitmap bitmap, int width, int height) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        thumbnailList.addView(imageView);
    }

    /**
     * 对封面请求缩略图
     *
     * @param position 位置
     */
    private void requestFrame(long position) {
        // 尽量不要越界
        if (position >= videoEditor.getTotalDuration()) {
            // Keeps the request 500 inside the end; for example, a total of 10000 turns a position
            // of 10000 into 9500.
            position = videoEditor.getTotalDuration() - 500;
        }
        // 只有当未刷新封面不超过两张才会继续添加封面
        if (pendingThumbnails <= 2) {
            // At most three requests can be outstanding. Extra requests are dropped rather than
            // queued, which thins out frame loads during a fast drag.
            pendingThumbnails++;
            videoEditor.requestFrames(new long[]{position}, frameCallback);
        }
    }

    /**
     * 封面缩略图回调
     */
    private final ThumbnailEngine.FrameCallback frameCallback = new ThumbnailEngine.FrameCallback() {
        @Override
        public void onFrameReady(Bitmap bitmap, long l) {
            // Lowered and clamped at zero, so a callback that arrives with no pending count cannot
            // drive it negative.
            pendingThumbnails--;
            pendingThumbnails = pendingThumbnails < 0 ? 0 : pendingThumbnails;
            // The tag keeps the bitmap shown last, so it can be recycled when a new frame replaces
            // it.
            Bitmap srcBmp = (Bitmap) coverImage.getTag();
            if (srcBmp != null) {
                srcBmp.recycle();
            }
            coverImage.setImageBitmap(bitmap);
            coverImage.setTag(bitmap);
        }

        @Override
        public void onFrameIndex(int i) {
            // Index callbacks lower the count too, with the same clamp at zero.
            pendingThumbnails--;
            pendingThumbnails = pendingThumbnails < 0 ? 0 : pendingThumbnails;
        }
    };
}
