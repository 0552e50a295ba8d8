/*
 * Draws the scanning overlay: a mask around the framing rectangle, corner brackets, optional tip
 * text below it and a laser line that sweeps down inside it. The rectangles come from the
 * CameraPreview given to setCameraPreview. They are refreshed when the preview reports its size
 * and again at every draw, and nothing is drawn until both are known. The laser bitmap is built
 * once, scaled to the frame's width, and its animation starts on the first draw that has a bitmap.
 * Each animation tick moves the laser and requests a redraw, and detaching from the window cancels
 * it.
 */
package com.fenmeren.wujike.feature.zxing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenmeren.wujike.feature.zxing.R;

public class ScannerView extends View {

/**
 * A zero id makes createLaserBitmap return null, so no laser is drawn or animated.
 */
protected final int laserResourceId;

protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

protected final int maskColor;
protected final int frameColor; // 边框颜色

/**
 * Vertical offset of the laser from the frame top in pixels, written by the animator on each tick.
 */
private int laserPosition;

protected Rect framingRect;
protected Rect previewFramingRect;
protected CameraPreview cameraPreview;

protected Bitmap laserBitmap;
/**
 * Keeps onDraw from starting a second animator; it is reset on detach so that a later draw starts
 * a fresh one.
 */
private boolean animating;
private ValueAnimator laserAnimator;

// 提示文字
protected String tipText;

public ScannerView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_scanner);

    maskColor = typedArray.getColor(
            R.styleable.zxing_scanner_view_background,
            ContextCompat.getColor(getContext(), R.color.zxing_viewfinder_background)
    );

    frameColor = typedArray.getColor(
            R.styleable.zxing_scanner_view_rect,
            ContextCompat.getColor(getContext(), R.color.zxing_viewfinder_rect)
    );

    laserResourceId = typedArray.getResourceId(
            R.styleable.zxing_scanner_view_line,
            R.drawable.ic_zxing_scanner
    );

    // The tip is optional; with id 0, tipText stays null and onDraw skips the text.
    final int tipResId = typedArray.getResourceId(R.styleable.zxing_scanner_view_tips, 0);
    if (tipResId != 0) {
        tipText = getContext().getString(tipResId);
    }

    typedArray.recycle();
}

private Bitmap createLaserBitmap(int resId, Rect rect) {
    if (resId == 0)
        return null;

    // 按边框宽度缩放扫描线, 高度固定为30
    Bitmap laser = BitmapFactory.decodeResource(getResources(), resId);
    // The line is 20 px narrower than the frame so it fits between 10 px margins; for a 600 px
    // frame and a 290x15 image, this gives 580x30 through scales of 2.0 and 2.0.
    int lineWidth = rect.width() - 20;
    int defaultHeight = 30;

    float scaleW = lineWidth / (float) laser.getWidth();
    float scaleH = defaultHeight / (float) laser.getHeight();

    Matrix matrix = new Matrix();
    matrix.postScale(scaleW, scaleH);

    // The final true filters the bitmap while scaling, which smooths the enlarged image.
    return Bitmap.createBitmap(laser, 0, 0, laser.getWidth(), laser.getHeight(), matrix, true);
}

public void setCameraPreview(CameraPreview preview) {
    this.cameraPreview = preview;
    // Only previewSized acts, because the framing rectangle is defined only once the preview size
    // is known.
    preview.addStateListener(new CameraPreview.StateListener() {
        @Override
        public void previewSized() {
            updateFramingRect();
            invalidate();
        }

        @Override
        public void previewStarted() {
        }

        @Override
        public void previewStopped() {
        }

        @Override
        public void cameraError(Exception error) {
        }

        @Override
        public void cameraClosed() {
        }
    });
}

public int dpToPx(float dp) {
    final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    // Adding 0.5 rounds to nearest: 12 dp at density 2.75 gives 33.0 + 0.5, which truncates to 33
    // px.
    return (int) (dp * dm.density + 0.5f);
}

/**
 * If either rectangle is still null, the last known rectangles are kept.
 */
protected void updateFramingRect() {
    if (cameraPreview == null)
        return;

    // 获取边框区域
    Rect framingRect = cameraPreview.getFramingRect();
    // 获取当前于视图上的preview布局
    Rect previewRect = cameraPreview.getPreviewFramingRect();
    if (framingRect == null || previewRect == null)
        return;

    // The laser bitmap is sized from the first frame seen and is not rebuilt if the frame later
    // changes.
    this.framingRect = framingRect;
    this.previewFramingRect = previewRect;

    // 如果为空, 则创建扫描线图片
    if (laserBitmap == null)
        laserBitmap = createLaserBitmap(laserResourceId, framingRect);
}

@Override
public void onDraw(Canvas canvas) {
    // 根据当前摄像头中的容器布局, 初始化边框的大小
    updateFramingRect();

    // Nothing is drawn until the preview has been sized.
    if (framingRect == null || previewFramingRect == null)
        return;

    final Rect frame = this.framingRect;
    final int width = getWidth();
    final int height = getHeight();


    // Four mask bands surround the frame, and the right and bottom bands start one pixel past its
    // edges, so the frame's interior stays clear.
    paint.setColor(maskColor);
    // 顶部
    canvas.drawRect(0, 0, width, frame.top, paint);
    // 左边
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    // 右边
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    // 底部
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    // 边框颜色
    paint.setColor(frameColor);

    // 绘制提示文字
    if (!TextUtils.isEmpty(tipText)) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dpToPx(12));
        // With centre alignment, x = right - width/2 is the frame's centre, e.g. left 100 and
        // right 700 give x 400; the baseline sits 70 px below the frame.
        float measureTextWidth = (frame.right - frame.left);
        canvas.drawText(tipText, (frame.right - measureTextWidth / 2), frame.bottom + 70, paint);
    }

    // 画4个角, 每个角由两个矩形组成

    // 画左上角
    canvas.drawRect(frame.left, frame.top, frame.left + 50, frame.top + 10, paint);
    // Each corner is an L of two 10 px thick bars 50 px long, drawn in the frame color.
    canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + 50, paint);

    // 画右上角
    canvas.drawRect(frame.right - 50, frame.top, frame.right, frame.top + 10, paint);
    canvas.drawRect(frame.right - 10, frame.top, frame.right, frame.top + 50, paint);

    // 画左下角
    canvas.drawRect(frame.left, frame.bottom, frame.left + 50, frame.bottom - 10, paint);
    canvas.drawRect(frame.left, frame.bottom, frame.left + 10, frame.bottom - 50, paint);

    // 画右下角
    canvas.drawRect(frame.right - 50, frame.bottom, frame.right, frame.bottom - 10, paint);
    canvas.drawRect(frame.right - 10, frame.bottom, frame.right, frame.bottom - 50, paint);

    if (laserBitmap != null) {
        // The laser is drawn at left + 10 to match the 20 px narrower width, which centres it.
        canvas.drawBitmap(laserBitmap, frame.left + 10, frame.top + laserPosition, paint);
        // The sweep ends at the frame height minus the laser height, so the line's bottom reaches
        // the frame's bottom; a 600 px frame and a 30 px laser give 570.
        if (!animating) {
            // 开始动画
            startLaserAnimation(frame.bottom - frame.top - laserBitmap.getHeight());
        }
    }
}

private void startLaserAnimation(int endY) {
    // Runs linearly from 0 to endY in 3000 ms and restarts endlessly; endY is fixed here, so a
    // later change to the frame does not alter the sweep.
    ValueAnimator animator = ValueAnimator.ofInt(0, endY);
    animator.setDuration(3000);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);

    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each tick stores the new offset and invalidates, so onDraw redraws the laser there.
            laserPosition = (int) animation.getAnimatedValue();
            invalidate();
        }
    });

    animator.setInterpolator(new LinearInterpolator());
    animator.start();
    laserAnimator = animator;
    animating = true;
}

@Override
protected void onDetachedFromWindow() {
    // Cancelling stops the endless animator from invalidating a detached view, and clearing
    // animating lets a reattached view start again.
    if (laserAnimator != null) {
        laserAnimator.cancel();
        laserAnimator = null;
    }
    animating = false;
    super.onDetachedFromWindow();
}
}
