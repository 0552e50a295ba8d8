package com.fenmeren.wujike.feature.zxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.fenmeren.wujike.feature.zxing.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Device part of the scanner: shows the back camera (android.hardware.Camera) on a SurfaceView and
 * keeps the framing rect the viewfinder draws. Where there is no camera (e.g. under Robolectric)
 * it opens none and delivers no frames; the viewfinder still shows.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {

    public interface StateListener {

        /**
         * The framing rects are known.
         */
        void previewSized();

        void previewStarted();

        void previewStopped();

        void cameraError(Exception error);

        void cameraClosed();
    }

    private final List<StateListener> stateListeners = new ArrayList<>();

    protected Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean previewing;
    private boolean torchOn;

    // 0 means 5/8 of the view's smaller side
    private int framingRectSize;
    private Rect framingRect;
    private Rect previewFramingRect;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeAttributes(attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Reads the preview's own settings (zxing_camera_preview) from a declaration.
     */
    public void initializeAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_camera_preview);
        framingRectSize = a.getDimensionPixelSize(R.styleable.zxing_camera_preview_zxing_framing_rect_size, framingRectSize);
        a.recycle();
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    /**
     * @return the square the code is aimed at, in this view's coordinates; null before layout
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    /**
     * @return the area the preview covers in this view; null before layout
     */
    public Rect getPreviewFramingRect() {
        return previewFramingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = Math.min(w, h);
        size = framingRectSize > 0 ? Math.min(framingRectSize, size) : size * 5 / 8;
        previewFramingRect = new Rect(0, 0, w, h);
        framingRect = new Rect((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
        for (StateListener listener : stateListeners) {
            listener.previewSized();
        }
    }

    /**
     * Opens the back camera and starts the preview once the surface exists.
     */
    public void resume() {
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            for (StateListener listener : stateListeners) {
                listener.cameraError(e);
            }
        }
        if (camera != null) {
            // the scanner screens are portrait
            camera.setDisplayOrientation(90);
            setTorch(torchOn);
            startPreview();
        }
    }

    /**
     * Stops the preview and releases the camera.
     */
    public void pause() {
        if (camera == null) {
            return;
        }
        stopPreview();
        camera.release();
        camera = null;
        for (StateListener listener : stateListeners) {
            listener.cameraClosed();
        }
    }

    public void setTorch(boolean on) {
        torchOn = on;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * @return true while the camera shows frames
     */
    protected boolean isPreviewing() {
        return previewing;
    }

    /**
     * Called once the preview shows frames.
     */
    protected void onPreviewStarted() {
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            for (StateListener listener : stateListeners) {
                listener.cameraError(e);
            }
            return;
        }
        previewing = true;
        for (StateListener listener : stateListeners) {
            listener.previewStarted();
        }
        onPreviewStarted();
    }

    private void stopPreview() {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        previewing = false;
        for (StateListener listener : stateListeners) {
            listener.previewStopped();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreview();
        surfaceHolder = null;
    }
}
