/*
 * Draws a record button as a ring around a rounded square and animates it between an idle look and
 * a recording look. onDraw derives every size from the measured width and fills the animatable
 * fields on the first draw. startLoopAnimation morphs the shape and then pulses the ring width
 * with no end, while startRestoreAnimation and onRelease bring it back. The animators drive the
 * public setters by property name, and LongPressTask shares the click state, the cancelled flag
 * and the saved position with onRelease. startLoopAnimation needs onDraw to have run first, since
 * its start and end values are computed there.
 */
package com.fenmeren.wujike.recorder.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenmeren.wujike.common.utils.code.ConvertUtils;

public class RecordButton extends View {

    private float ringRadius;
    private Paint ringPaint;
    private Paint fillPaint;
    private float ringStrokeWidth;
    private Context context;
    private TouchAction touchAction;
    private float pressedY;
    private float originX;
    private float originY;
    private float rectWidth;
    private float corner;
    private float outerRadius;
    private float ringGap;
    private float circleRadius;
    private float halfInner;
    private float ringCenterOffset;
    private float innerSize;
    private float innerSizeF;
    private RectF rectF = new RectF();
    private ClickState state = ClickState.ORIGIN;
    private float strokeWidth;
    private AnimatorSet shrinkSet = new AnimatorSet();
    private AnimatorSet expandSet = new AnimatorSet();
    /**
     * DST_OUT erases destination pixels wherever the source is drawn, and here it hollows out the
     * filled ring circle.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private RecordStateListener recordStateListener;
    private Handler handler = new Handler();
    private LongPressTask longPressTask = new LongPressTask();
    /**
     * Set when a release comes during the shrink animation, so a LongPressTask that is already
     * queued does nothing.
     */
    private boolean cancelled = false;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    //初始化画笔
    private void initPaints() {
        // A hardware layer gives the view its own buffer, so the DST_OUT pass erases only this
        // view's pixels and not what lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null);


        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#20EAEC"));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.parseColor("#20EAEC"));

        ringStrokeWidth = ConvertUtils.dp2px(3.0f); // dp to px
        ringRadius = ConvertUtils.dp2px(12.0f); //dp to px
        strokeWidth = ringStrokeWidth;
        ringPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int centerH = measuredWidth / 2;
        int centerV = measuredHeight / 2;
        // Integer division: a 300 px wide view gives innerSize 100 and halfInner 50. At 3 px per
        // dp, outerRadius is 50 + 9 + 15 = 74 and ringCenterOffset is 150 - 36 = 114.
        innerSize = measuredWidth / 3;
        innerSizeF = 1.0f * innerSize;
        outerRadius = innerSize / 2f + ringStrokeWidth + ConvertUtils.dp2px(5.0f);
        ringCenterOffset = measuredWidth / 2 - ringRadius;
        ringGap = ConvertUtils.dp2px(5.0f);
        halfInner = innerSize / 2f;

        // Zero means an animator has not set the value yet, so the first draw starts from the idle
        // look: a 100 px square with corner 50, which draws as a circle.
        if (rectWidth == 0) {
            rectWidth = innerSize;
        }

        if (circleRadius == 0) {
            circleRadius = outerRadius;
        }

        if (corner == 0) {
            corner = rectWidth / 2f;
        }

        ringPaint.setColor(Color.parseColor("#20EAEC"));
        // 画外层圆环（空心）
        canvas.drawCircle(centerH, centerV, circleRadius, ringPaint);
        // ringPaint fills by default, so the first circle is a solid disc. Drawing a smaller disc
        // with DST_OUT cuts out its middle and leaves a ring strokeWidth wide. The mode is cleared
        // again so the next frame's outer disc draws normally.
        ringPaint.setXfermode(xfermode);
        ringPaint.setColor(Color.parseColor("#20EAEC"));
        canvas.drawCircle(centerH, centerV, circleRadius - strokeWidth, ringPaint);
        ringPaint.setXfermode(null);

        // 画内层圆角矩形（实心）
        rectF.left = centerH - rectWidth / 2;
        rectF.right = centerH + rectWidth / 2;
        rectF.top = centerV - rectWidth / 2;
        rectF.bottom = centerV + rectWidth / 2;
        canvas.drawRoundRect(rectF, corner, corner, fillPaint);
    }

    // 复原：点击开始录音之前
    private void resetPosition() {
        state = ClickState.ORIGIN;
        shrinkSet.cancel();
        startRestoreAnimation();
        setX(originX);
        setY(originY);
    }

    // 取消动画（若动画在执行则取消并复原）
    private void cancelAnimations() {
        state = ClickState.ORIGIN;
        shrinkSet.cancel();
        startRestoreAnimation();
    }

    // 用于控制点击/长按/移动等操作
    public void onRelease() {
        // A long press returns the view to where LongPressTask saved it. A release during the
        // shrink, before any click state is set, stops the pending long press and restores the
        // shape.
        if (state == ClickState.LONG_CLICK) {
            resetPosition();
        } else if (state == ClickState.SINGLE_CLICK) {
            cancelAnimations();
        } else if (state == ClickState.ORIGIN
                && shrinkSet.isRunning()) {
            cancelled = true;
            shrinkSet.cancel();
            startRestoreAnimation();
            handler.removeCallbacks(longPressTask);
            state = ClickState.ORIGIN;
        }
    }

    // 开始循环动画
    public void startLoopAnimation() {
        int animationDuration = 500;
        // The morph runs for 500 ms. After it, the ring width cycles from 3 dp to 12 dp and back
        // every 1500 ms, with no end until shrinkSet is cancelled.
        AnimatorSet animatorSet = new AnimatorSet();
        //圆形变成圆角矩形，同时外层圆环放大
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "corner", halfInner, ringGap).setDuration(animationDuration),
                ObjectAnimator.ofFloat(this, "rectWidth", innerSize, innerSizeF).setDuration(animationDuration),
                ObjectAnimator.ofFloat(this, "circleRadius", outerRadius, ringCenterOffset).setDuration(animationDuration));
        // 外层圆环StrokeWidth循环变化
        ObjectAnimator strokAnimator = ObjectAnimator.ofFloat(this, "circleStrokeWidth", ringStrokeWidth, ringRadius, ringStrokeWidth).setDuration(1500);
        strokAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //依次执行
        shrinkSet.playSequentially(animatorSet, strokAnimator);
        // 启动动画
        shrinkSet.start();

    }

    // 复原的动画，配合start使用
    public void startRestoreAnimation() {
        int during = 500;
        //从圆角矩形变成圆形
        ObjectAnimator corAnimator = ObjectAnimator.ofFloat(this, "corner", ringGap, halfInner).setDuration(during);
        ObjectAnimator rectWidthAnimator = ObjectAnimator.ofFloat(this, "rectWidth", innerSizeF, innerSize).setDuration(during);
        //同时外层圆环缩小复原
        ObjectAnimator circleRadiusAnimator = ObjectAnimator.ofFloat(this, "circleRadius", ringCenterOffset, outerRadius).setDuration(during);
        //外层圆环宽度复原
        ObjectAnimator strokeAnimator = ObjectAnimator.ofFloat(this, "circleStrokeWidth", ringRadius, ringStrokeWidth).setDuration(during);
        expandSet.playTogether(corAnimator, rectWidthAnimator, circleRadiusAnimator, strokeAnimator);
        expandSet.start();
    }

    // 属性动画使用的属性
    public void setCorner(float corner) {
        // ObjectAnimator finds these setters by the names "corner", "rectWidth", "circleRadius"
        // and "circleStrokeWidth", so renaming one stops its animation. Only setCorner and
        // setCircleStrokeWidth invalidate; the radius and width changes show up because those
        // animators run alongside them.
        this.corner = corner;
        invalidate();
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setCircleStrokeWidth(float circleStrokeWidth) {
        this.strokeWidth = circleStrokeWidth;
        invalidate();
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
    }

    class LongPressTask implements Runnable {
        @Override
        public void run() {
            // Quits if the release already happened, so the state and the saved position stay
            // untouched.
            if (cancelled) {
                return;
            }
            state = ClickState.LONG_CLICK;
            // The position is saved here so resetPosition can put the view back after a long
            // press.
            originX = RecordButton.this.getX();
            originY = RecordButton.this.getY();
            pressedY = originY;
            touchAction = TouchAction.UP;

        }
    }

    private enum ClickState {
        SINGLE_CLICK,
        LONG_CLICK,
        ORIGIN
    }

    private enum TouchAction {
        UP,
        DOWN
    }

    public interface RecordStateListener {

    }

    public void setOnRecordStateChangedListener(RecordStateListener listener){
        this.recordStateListener = listener;
    }

}
