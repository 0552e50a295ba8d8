/*
 * Shows a scanning bar: its one ImageView child is laid out just above the top edge, and an
 * endlessly repeating linear animation slides it down past the bottom edge. startScan builds the
 * animator from the current heights, and stopScan cancels it and moves the bar back. restartScan
 * rebuilds the animator after an image or size change, keeping whether it was running.
 */
package com.fenmeren.wujike.common.view.face;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.fenmeren.wujike.common.R;

public class ScannerBarView extends ViewGroup {

	private ImageView scanImage;

	/**
	 * Set only while a scan is started; startScan checks it so repeated calls do not stack
	 * animators.
	 */
	private ObjectAnimator animator = null;

	public ScannerBarView(Context context) {
		super(context);
		initView(context);
		loadAttributes(context, null, 0);
	}

	public ScannerBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		loadAttributes(context, attrs, 0);
	}

	public ScannerBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		loadAttributes(context, attrs, defStyleAttr);
	}

	private void initView(Context context) {
		scanImage = new ImageView(context);
		scanImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addView(scanImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs,
							   int defStyleAttr) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScannerBarView, defStyleAttr, 0);
		scanImage.setImageResource(a.getResourceId(R.styleable.ScannerBarView_sbvSrc, R.mipmap.camera_mask_scanner_line));
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first so onLayout can read their measured sizes.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// The child's bottom edge sits at y 0, so it is hidden above the top until
				// translated; a 20 px bar spans -20 to 0.
				child.layout(0, 0 - child.getMeasuredHeight(), child.getMeasuredWidth(), 0);
			}
		}
	}

	/**
	 * 设置扫描条图片资源
	 */
	public void setScannerBarImageResource(@DrawableRes int magnifierLineRes) {
		scanImage.setImageResource(magnifierLineRes);
		restartScan();
	}

	/**
	 * 设置扫描条图片Bitmap
	 */
	public void setScannerBarImageBitmap(Bitmap magnifierLineBitmap) {
		scanImage.setImageBitmap(magnifierLineBitmap);
		restartScan();
	}

	/**
	 * 开始
	 */
	public void startScan() {
		if (animator == null) {
			// Travel is the view height plus the bar height, read at this moment: a 400 px view
			// and a 20 px bar give 0 to 420, ending just below the bottom. Before layout both
			// heights are 0, which is why size changes restart the scan.
			animator = ObjectAnimator.ofFloat(scanImage, TRANSLATION_Y, 0, getHeight() + scanImage.getHeight());
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(2000);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.start();
		}
	}

	/**
	 * 停止
	 */
	public void stopScan() {
		// Reset even when there is no animator, so the bar always returns above the top.
		scanImage.setTranslationY(0);
		if (animator != null && animator.isStarted()) {
			animator.cancel();
			animator = null;
		}
	}

	/**
	 * 是否执行中
	 */
	public boolean isScanning() {
		return animator != null && animator.isRunning();
	}

	private void restartScan() {
		// Read before stopScan clears the animator, so a stopped view stays stopped.
		boolean scanning = isScanning();
		stopScan();
		requestLayout();
		if (scanning) {
			startScan();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		restartScan();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopScan();
		super.onDetachedFromWindow();
	}
}
