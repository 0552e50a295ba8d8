package com.fenmeren.wujike.view.btn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenmeren.wujike.view.R;

public class HorizontalButton extends View {
    private float distance;

    private int iconResId;
    private String text;

    private Bitmap iconBitmap;

    private final RectF bounds = new RectF();
    private final RectF iconBounds = new RectF();
    private final RectF textBounds = new RectF();

    private final Paint bitmapPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG) {
        {
            setStyle(Paint.Style.FILL);
        }
    };
    private final Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG) {
        {
            setTextAlign(Align.LEFT);
        }
    };

    private static final int defaultIconResId = R.mipmap.ic_guide_point_check;

    public HorizontalButton(Context context) {
        this(context, null);
    }

    public HorizontalButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes sure onDraw runs, since the icon and text are painted there rather than by child
        // views.
        setWillNotDraw(false);

        // Software layer for this view, set both through ViewCompat and directly.
        ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalBtn);
        try {
            // Defaults are opaque black text, text size 0 and a gap of 0 when the attributes are
            // absent.
            setTextColor(a.getColor(R.styleable.HorizontalBtn_btn_text_color, Color.BLACK));
            setTextSize(a.getDimension(R.styleable.HorizontalBtn_btn_text_size, 0));
            setDistance(a.getDimension(R.styleable.HorizontalBtn_btn_distance, 0));
            setDrawable(a.getResourceId(R.styleable.HorizontalBtn_btn_icon, defaultIconResId));

            // Prefer the text resource; fall back to the raw attribute string
            String _text = null;
            // If the resource lookup fails or there is no resource id, the raw attribute string is
            // used instead. That string may be null.
            try {
                final int textResId = a.getResourceId(R.styleable.HorizontalBtn_btn_text, 0);
                if (0 != textResId) {
                    _text = a.getResources().getString(textResId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null == _text) {
                    _text = a.getString(R.styleable.HorizontalBtn_btn_text);
                }
                setText(_text);
            }
        } finally {
            // In finally, so the TypedArray is recycled even if reading an attribute throws.
            a.recycle();
        }
    }

    public void setDistance(float distance) {
        this.distance = distance;
        postInvalidate();
    }

    public void setDrawable(int iconResId) {
        this.iconResId = iconResId;
        iconBitmap = BitmapFactory.decodeResource(getResources(), iconResId);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        postInvalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        postInvalidate();
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final float width = MeasureSpec.getSize(widthMeasureSpec);
        final float height = MeasureSpec.getSize(heightMeasureSpec);
        // onDraw splits this area using the full spec sizes.
        bounds.set(0, 0, width, height);

        if (!TextUtils.isEmpty(text)) {
            if (0 == width) {
            } else if (0 == height) {
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The icon fills the left half minus half the gap. For example, a width of 200 and a
        // distance of 20 give an icon from 0 to 90 and text from 110 to 200.
        iconBounds.set(0, 0,
                bounds.width() / 2.0f - distance / 2.0f,
                bounds.height());
        canvas.drawBitmap(iconBitmap, null, iconBounds, bitmapPaint);

        if (null != text) {
            textBounds.set(bounds.width() / 2.0f + distance / 2.0f, 0, bounds.width(), bounds.height());
            canvas.drawText(text,
                    textBounds.left + (textBounds.width() / 2.0f - textPaint.measureText(text)),
                    textBounds.height() / 2.0f + textPaint.getTextSize() / 2.0f - textPaint.getTextSize() / 8.0f,
                    textPaint);
        }
    }
}
