package com.fenmeren.wujike.recorder.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 视频裁剪的区间拖动条：两个滑块，进度 0–100，两滑块至少相隔 progressMinDiff。
 */
public class VideoSliceSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minProgress = 0;
    private float maxProgress = 100;
    private float progressMinDiff;
    /** 0 the start thumb is dragged, 1 the end thumb, -1 none */
    private int dragging = -1;
    private SeekListener listener;

    public VideoSliceSeekBar(Context context) {
        super(context);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarChangeListener(SeekListener listener) {
        this.listener = listener;
    }

    /** Smallest distance between the thumbs, in percent. */
    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
        if (maxProgress - minProgress < progressMinDiff) {
            maxProgress = Math.min(100, minProgress + progressMinDiff);
            minProgress = maxProgress - progressMinDiff;
        }
        invalidate();
    }

    private float thumbWidth() {
        return getHeight() / 3f;
    }

    private float xOf(float progress) {
        return thumbWidth() + (getWidth() - 2 * thumbWidth()) * progress / 100f;
    }

    private float progressOf(float x) {
        float track = getWidth() - 2 * thumbWidth();
        return track <= 0 ? 0 : Math.max(0, Math.min(100, (x - thumbWidth()) * 100f / track));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thumb = thumbWidth();
        float left = xOf(minProgress);
        float right = xOf(maxProgress);
        int height = getHeight();
        // outside the range dimmed, the range framed, a thumb at each end
        paint.setColor(0x99000000);
        canvas.drawRect(thumb, 0, left, height, paint);
        canvas.drawRect(right, 0, getWidth() - thumb, height, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, 0, right, thumb / 4, paint);
        canvas.drawRect(left, height - thumb / 4, right, height, paint);
        paint.setColor(dragging == 0 ? Color.YELLOW : Color.WHITE);
        canvas.drawRect(left - thumb, 0, left, height, paint);
        paint.setColor(dragging == 1 ? Color.YELLOW : Color.WHITE);
        canvas.drawRect(right, 0, right + thumb, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float progress = progressOf(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = Math.abs(progress - minProgress) <= Math.abs(progress - maxProgress) ? 0 : 1;
                if (listener != null) {
                    listener.onSeekBegin();
                }
                move(progress);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                invalidate();
                if (listener != null) {
                    listener.onSeekEnd();
                }
                return true;
            default:
                return false;
        }
    }

    private void move(float progress) {
        if (dragging == 0) {
            minProgress = Math.min(progress, maxProgress - progressMinDiff);
        } else if (dragging == 1) {
            maxProgress = Math.max(progress, minProgress + progressMinDiff);
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(minProgress, maxProgress, dragging);
        }
    }

    public interface SeekListener {
        void onRangeChanged(float minProgress, float maxProgress, int action);

        void onSeekBegin();

        void onSeekEnd();
    }
}
