/*
 * Draws circular progress as a thin outer ring with a pie wedge inside it. The wedge fills
 * clockwise from a start angle in proportion to progress over max, and the rest of the circle is
 * filled in a second colour. The sizes, colours and start angle come from defaults, then from XML
 * attributes, then from setters. Every invalidate rebuilds the three Paints from these fields, so
 * each setter only stores a value and invalidates. The radius drives the two drawing bounds and
 * the measured size. onSaveInstanceState writes these fields to a Bundle and
 * onRestoreInstanceState reads them back.
 */
package com.fenmeren.wujike.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;

public class CircleProgressView extends ProgressBar {

    /**
     * These hold the sizes last given to setMeasuredDimension, and onDraw uses them to find the
     * centre.
     */
    private int measuredHeight;
    private int measuredWidth;

    private Paint outerPaint;
    private Paint reachPaint;
    private Paint normalPaint;

    /**
     * Both rectangles are centred on the origin because onDraw moves the origin to the view's
     * centre before drawing.
     */
    private RectF progressBounds;
    private RectF arcBounds;

    /**
     * This is in canvas degrees, where 0 points right and angles run clockwise, so 270 points
     * straight up.
     */
    private int startArc;
    private boolean reachCapRound;

    private int reachBarSize;
    private int normalBarSize;
    private int reachBarColor;
    private int normalBarColor;
    private int radius;
    private int outerColor;
    private int outerBarSize;

    public CircleProgressView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults must be set before loadAttributes, which uses them as fallbacks, and initPaints
     * must run last because it reads the final field values.
     */
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.reachBarSize = ConvertUtils.dp2px(2);
        this.normalBarSize = ConvertUtils.dp2px(2);
        this.reachBarColor = Color.parseColor("#50000000");
        this.normalBarColor = Color.TRANSPARENT;
        this.radius = ConvertUtils.dp2px(20);
        this.outerColor = Color.parseColor("#E5ffffff");
        this.outerBarSize = ConvertUtils.dp2px(2);
        this.loadAttributes(attrs);
        this.initPaints();
    }


    /**
     * Each call makes new Paint objects from the current fields. The wedge paints use FILL, so
     * drawArc with useCenter fills pie slices with them, while the outer paint strokes the ring.
     */
    private void initPaints() {
        this.normalPaint = new Paint();
        this.normalPaint.setColor(this.normalBarColor);
        this.normalPaint.setStyle(Paint.Style.FILL);
        this.normalPaint.setAntiAlias(true);
        this.normalPaint.setStrokeWidth((float) this.normalBarSize);
        this.reachPaint = new Paint();
        this.reachPaint.setColor(this.reachBarColor);
        this.reachPaint.setStyle(Paint.Style.FILL);
        this.reachPaint.setAntiAlias(true);
        this.reachPaint.setStrokeCap(this.reachCapRound ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        this.reachPaint.setStrokeWidth((float) this.reachBarSize);
        this.outerPaint = new Paint();
        this.outerPaint.setStyle(Paint.Style.STROKE);
        this.outerPaint.setColor(this.outerColor);
        this.outerPaint.setStrokeWidth((float) this.outerBarSize);
        this.outerPaint.setAntiAlias(true);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        this.normalBarSize = (int) typedArray.getDimension(0, (float) this.normalBarSize);
        this.reachBarSize = (int) typedArray.getDimension(1, (float) this.reachBarSize);
        this.radius = (int) typedArray.getDimension(5, this.radius);
        this.arcBounds = new RectF(-(float) this.radius, -(float) this.radius, (float) this.radius, (float) this.radius);
        // Adding 270 makes an attribute value of 0 start the wedge at the top. For example, 90
        // gives 360, which points right.
        this.startArc = typedArray.getInt(2, 0) + 270;
        this.reachBarSize = 0;
        this.normalBarSize = 0;
        // the filled progress pie sits inside the outer ring with a 2dp gap
        int progressRadius = this.radius - this.outerBarSize / 2 - ConvertUtils.dp2px(2);
        // With density 1, a radius of 20 and an outer width of 2 give 20 - 1 - 2 = 17 px.
        this.progressBounds = new RectF(-(float) progressRadius, -(float) progressRadius, (float) progressRadius, (float) progressRadius);
        typedArray.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The widest stroke is added to the diameter so a stroke centred on the ring's edge is not
        // clipped. With radius 20 px, outer width 2 px and no padding, this gives 42 px each way.
        int maxBarSize = Math.max(Math.max(this.reachBarSize, this.normalBarSize), this.outerBarSize);
        int defaultHeight = this.getPaddingTop() + this.getPaddingBottom() + Math.abs(this.radius * 2) + maxBarSize;
        int defaultWidth = maxBarSize + (this.getPaddingStart() + this.getPaddingEnd() + Math.abs(this.radius * 2));
        // resolveSize keeps the default under UNSPECIFIED, takes the smaller value under AT_MOST,
        // and takes the given size under EXACTLY.
        this.measuredWidth = resolveSize(defaultWidth, widthMeasureSpec);
        this.measuredHeight = resolveSize(defaultHeight, heightMeasureSpec);
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Integer halves are used as the centre, so for an odd size the centre sits half a pixel
        // up and to the left.
        canvas.translate((float) (this.measuredWidth / 2), (float) (this.measuredHeight / 2));
        canvas.drawArc(this.arcBounds, 0.0F, 360.0F, false, this.outerPaint);
        // For example, progress 25 with max 100 gives 0.25 * 360 = 90 degrees.
        float progressAngle = (float) this.getProgress() * 1.0F / (float) this.getMax() * 360.0F;
        canvas.drawArc(this.progressBounds, (float) this.startArc, progressAngle, true, this.reachPaint);
        // The remaining slice starts where the wedge ends. With a start of 270 and 90 degrees of
        // progress, it starts at 360 and sweeps 270 degrees.
        if (progressAngle != 360.0F) {
            canvas.drawArc(this.progressBounds, progressAngle + (float) this.startArc, 360.0F - progressAngle, true, this.normalPaint);
        }
        canvas.restore();
    }

    public int getReachBarSize() {
        return this.reachBarSize;
    }

    /**
     * This takes dp but stores pixels, so the getter returns pixels rather than the value passed
     * in.
     */
    public void setReachBarSize(int size) {
        this.reachBarSize = ConvertUtils.dp2px(size);
        this.invalidate();
    }

    public int getNormalBarSize() {
        return this.normalBarSize;
    }

    public void setNormalBarSize(int size) {
        this.normalBarSize = ConvertUtils.dp2px(size);
        this.invalidate();
    }

    public int getReachBarColor() {
        return this.reachBarColor;
    }

    public void setReachBarColor(int color) {
        this.reachBarColor = color;
        this.invalidate();
    }

    public int getNormalBarColor() {
        return this.normalBarColor;
    }

    public void setNormalBarColor(int color) {
        this.normalBarColor = color;
        this.invalidate();
    }

    public boolean isReachCapRound() {
        return this.reachCapRound;
    }

    public void setReachCapRound(boolean capRound) {
        this.reachCapRound = capRound;
        this.invalidate();
    }

    public int getRadius() {
        return this.radius;
    }

    public void setRadius(int radius) {
        this.radius = ConvertUtils.dp2px(radius);
        // The ring and the pie are drawn in bounds taken from the radius, and the measured size
        // follows it too.
        this.arcBounds.set(-(float) this.radius, -(float) this.radius, (float) this.radius, (float) this.radius);
        int progressRadius = this.radius - this.outerBarSize / 2 - ConvertUtils.dp2px(2);
        this.progressBounds.set(-(float) progressRadius, -(float) progressRadius, (float) progressRadius, (float) progressRadius);
        this.requestLayout();
        this.invalidate();
    }

    public int getStartArc() {
        return this.startArc;
    }

    /**
     * Unlike the XML attribute, this value is stored without the 270 offset, so 0 here starts at
     * the right, not at the top.
     */
    public void setStartArc(int startArc) {
        this.startArc = startArc;
        this.invalidate();
    }

    public int getOuterColor() {
        return this.outerColor;
    }

    public void setOuterColor(int color) {
        this.outerColor = color;
        this.invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The keys here must match those read in onRestoreInstanceState. Sizes are stored as
        // pixels, which the restore reads back without converting.
        Bundle bundle = new Bundle();
        bundle.putParcelable("state", super.onSaveInstanceState());
        bundle.putInt("radius", this.getRadius());
        bundle.putBoolean("isReachCapRound", this.isReachCapRound());
        bundle.putInt("startArc", this.getStartArc());
        bundle.putInt("outerColor", this.getOuterColor());
        bundle.putInt("reachBarColor", this.getReachBarColor());
        bundle.putInt("reachBarSize", this.getReachBarSize());
        bundle.putInt("normalBarColor", this.getNormalBarColor());
        bundle.putInt("normalBarSize", this.getNormalBarSize());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The bounds are rebuilt from the restored radius the same way setRadius does it, but
            // no new layout is requested.
            this.radius = bundle.getInt("radius");
            this.arcBounds.set(-(float) this.radius, -(float) this.radius, (float) this.radius, (float) this.radius);
            int progressRadius = this.radius - this.outerBarSize / 2 - ConvertUtils.dp2px(2);
            this.progressBounds.set(-(float) progressRadius, -(float) progressRadius, (float) progressRadius, (float) progressRadius);
            this.reachCapRound = bundle.getBoolean("isReachCapRound");
            this.startArc = bundle.getInt("startArc");
            this.outerColor = bundle.getInt("outerColor");
            this.reachBarColor = bundle.getInt("reachBarColor");
            this.reachBarSize = bundle.getInt("reachBarSize");
            this.normalBarColor = bundle.getInt("normalBarColor");
            this.normalBarSize = bundle.getInt("normalBarSize");
            // The restored fields are only used for drawing once the paints are rebuilt.
            this.initPaints();
            super.onRestoreInstanceState(bundle.getParcelable("state"));
        } else {
            // State that did not come from onSaveInstanceState is passed on unchanged.
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    public void invalidate() {
        // Rebuilding the paints here is what makes colour, size and cap changes visible, because
        // the setters do nothing else.
        this.initPaints();
        super.invalidate();
    }
}
