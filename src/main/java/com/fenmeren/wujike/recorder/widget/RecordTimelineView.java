package com.fenmeren.wujike.recorder.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制进度条：已录片段、正在录的片段、最短时长标记，删除前最后一段变色。时长单位毫秒。
 */
public class RecordTimelineView extends View {
    private final List<Integer> parts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxDuration;
    private int minDuration;
    private int duration;
    private boolean lastSelected;
    private int progressColor;
    private int selectColor;
    private int offsetColor;
    private int backgroundColor;

    public RecordTimelineView(Context context) {
        super(context);
    }

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(@ColorRes int progress, @ColorRes int select, @ColorRes int offset, @ColorRes int background) {
        progressColor = ContextCompat.getColor(getContext(), progress);
        selectColor = ContextCompat.getColor(getContext(), select);
        offsetColor = ContextCompat.getColor(getContext(), offset);
        backgroundColor = ContextCompat.getColor(getContext(), background);
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    /** Length of the part being recorded. */
    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    /** The part being recorded is done. */
    public void commitSegment() {
        parts.add(duration);
        duration = 0;
        lastSelected = false;
        invalidate();
    }

    /** Marks the last part for deletion. */
    public void enterDeleteMode() {
        lastSelected = !parts.isEmpty();
        invalidate();
    }

    /** Removes the marked part. */
    public void exitDeleteMode() {
        if (lastSelected) {
            parts.remove(parts.size() - 1);
            lastSelected = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, paint);
        if (maxDuration <= 0) {
            return;
        }
        float gap = height / 2f;
        float x = 0;
        for (int i = 0; i < parts.size(); i++) {
            float end = x + (float) parts.get(i) * width / maxDuration;
            paint.setColor(lastSelected && i == parts.size() - 1 ? selectColor : progressColor);
            canvas.drawRect(x, 0, end, height, paint);
            // a gap in the offset colour closes each part
            paint.setColor(offsetColor);
            canvas.drawRect(Math.max(x, end - gap), 0, end, height, paint);
            x = end;
        }
        paint.setColor(progressColor);
        canvas.drawRect(x, 0, Math.min(width, x + (float) duration * width / maxDuration), height, paint);
        float min = (float) minDuration * width / maxDuration;
        paint.setColor(offsetColor);
        canvas.drawRect(min, 0, min + gap, height, paint);
    }
}
