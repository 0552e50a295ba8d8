package com.fenmeren.wujike.common.view.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Camera preview surface with a scanner bar sweeping over it. The host opens the camera on the
 * surface from getSurfaceView(); startScan and stopScan run and stop the sweep.
 */
public class CameraScanner extends FrameLayout {

    private final SurfaceView surfaceView;
    private final ScannerBarView scannerBar;

    public CameraScanner(Context context) {
        this(context, null);
    }

    public CameraScanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraScanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scannerBar = new ScannerBarView(context);
        addView(scannerBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void startScan() {
        scannerBar.startScan();
    }

    public void stopScan() {
        scannerBar.stopScan();
    }
}
