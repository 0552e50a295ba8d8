// Stand-in for the player module's SixRatingBar (com.pridania.android.mediaplayerlibrary.view.bar, not
// served): five stars drawn as plain shapes. A tap or a drag sets whole stars (not below the minimum);
// a tap on the current rating clears it while clearing is enabled.
package com.pridania.android.mediaplayerlibrary.view.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SixRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(SixRatingBar ratingBar, float rating);
    }

    private static final int STARS = 5;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int starGap;
    private float rating;
    private int minimumStars;
    private boolean clearRatingEnabled = true;
    private boolean scrollable = true;
    private OnRatingChangeListener listener;
    private float ratingOnDown;

    public SixRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (18 * density);
        starGap = (int) (4 * density);
        filledPaint.setColor(0xFFFFB300);
        emptyPaint.setColor(0xFFD6D6D6);
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        rating = Math.max(0, Math.min(STARS, rating));
        if (this.rating != rating) {
            this.rating = rating;
            invalidate();
            if (listener != null) {
                listener.onRatingChange(this, rating);
            }
        }
    }

    public void setMinimumStars(int minimumStars) {
        this.minimumStars = minimumStars;
    }

    public void setClearRatingEnabled(boolean clearRatingEnabled) {
        this.clearRatingEnabled = clearRatingEnabled;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + STARS * starSize + (STARS - 1) * starGap + getPaddingRight();
        int height = getPaddingTop() + starSize + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int filled = Math.round(rating);
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            makeStar(left, getPaddingTop());
            canvas.drawPath(star, i < filled ? filledPaint : emptyPaint);
        }
    }

    private void makeStar(float left, float top) {
        star.reset();
        float r = starSize / 2f;
        float cx = left + r;
        float cy = top + r;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    /** Whole stars up to the touched one. */
    private int starsAt(float x) {
        int stars = (int) ((x - getPaddingLeft()) / (starSize + starGap)) + 1;
        return Math.max(minimumStars, Math.min(STARS, Math.max(0, stars)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ratingOnDown = rating;
                setRating(starsAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollable) {
                    setRating(starsAt(event.getX()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (clearRatingEnabled && ratingOnDown == rating && starsAt(event.getX()) == rating) {
                    setRating(0);
                }
                return true;
        }
        return true;
    }
}
