/*
 * Wraps a barcode camera surface and a scanner overlay in one frame layout, inflating either the
 * default scanner layout or one named by the zxing_scanner_layout attribute. Every constructor
 * inflates at once, so the barcodeView and viewFinder fields are set before any other method runs.
 * The overlay is tied to the surface so it follows the preview's size. Scanning, pausing, single
 * decodes and torch changes are all passed on to the inner barcode view. The volume keys switch
 * the torch, and an optional listener hears each change.
 */
package com.fenmeren.wujike.feature.zxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.fenmeren.wujike.feature.zxing.R;
import com.fenmeren.wujike.feature.zxing.barcode.BarcodeCallback;
import com.fenmeren.wujike.feature.zxing.barcode.BarcodeResult;
import com.fenmeren.wujike.feature.zxing.barcode.BarcodeView;

public class DecoratedBarcodeView extends FrameLayout {

private BarcodeView barcodeView;
private ScannerView viewFinder;

/**
 * Optional; while null, torch changes are made without any notification.
 */
private TorchListener torchListener;

/**
 * Create the view from code.
 *
 * @param context context
 */
public DecoratedBarcodeView(@NonNull Context context) {
    super(context);
    initView();
}

public DecoratedBarcodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inflateView(attrs);
}

public DecoratedBarcodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateView(attrs);
}

private void initView() {
    inflateView(null);
}


private void inflateView(@Nullable AttributeSet attrs) {
    // With null attrs, as from the one-argument constructor, the layout falls back to the default
    // scanner layout unless the theme supplies one.
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_view);
    int scannerLayout = a.getResourceId(R.styleable.zxing_view_zxing_scanner_layout, R.layout.zxing_barcode_scanner);
    a.recycle();

    // The layout's children are attached to this frame layout, so the findViewById calls below
    // search them.
    inflate(getContext(), scannerLayout, this);

    barcodeView = findViewById(R.id.zxing_barcode_surface);
    // A custom layout must contain a view with id zxing_barcode_surface, or construction fails
    // here.
    if (barcodeView == null) {
        throw new IllegalArgumentException("BarcodeView is null");
    }
    barcodeView.initializeAttributes(attrs);

    // The cast assumes the viewfinder id names a ScannerView; registering the surface lets the
    // overlay recompute its frame when the preview is sized.
    viewFinder = (ScannerView) findViewById(R.id.zxing_viewfinder_view);
    viewFinder.setCameraPreview(barcodeView);
}

/**
 * Resume scanning. See {@link BarcodeView#resume()}.
 */
public void resume() {
    barcodeView.resume();
}

/**
 * Pause scanning. See {@link BarcodeView#pause()}.
 */
public void pause() {
    barcodeView.pause();
}

/**
 * Get the BarcodeView inside this view.
 *
 * @return the inner BarcodeView
 */
public BarcodeView getBarcodeView() {
    return (BarcodeView) findViewById(R.id.zxing_barcode_surface);
}

/**
 * Get the ScannerView inside this view.
 *
 * @return the inner ScannerView
 */
public ScannerView getViewFinder() {
    return viewFinder;
}

/**
 * Decode a single scan. The provided callback will be called with the scanning result.
 *
 * @param callback callback
 */
public void decodeSingle(BarcodeCallback callback) {
    // The wrapper passes each result on unchanged to the caller's callback.
    barcodeView.decodeSingle(new WrappedBarcodeCallback(callback));
}

/**
 * The torch is switched before the listener is told, so a listener that queries the camera sees
 * the new state.
 */
public void setTorchOn() {
    barcodeView.setTorch(true);
    if (torchListener != null) {
        torchListener.onTorchOn();
    }
}

public void setTorchOff() {
    barcodeView.setTorch(false);
    if (torchListener != null) {
        torchListener.onTorchOff();
    }
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Volume down turns the torch off and volume up turns it on; camera and focus keys are
    // swallowed by returning true, and all other keys go to the default handling.
    switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            setTorchOff();
            return true;
        case KeyEvent.KEYCODE_VOLUME_UP:
            setTorchOn();
            return true;
        case KeyEvent.KEYCODE_CAMERA:
            return true;
        case KeyEvent.KEYCODE_FOCUS:
            return true;
    }
    return super.onKeyDown(keyCode, event);
}

/**
 * Holds one listener; a new call replaces the old one and null stops notifications.
 */
public void setLightSwitchListener(TorchListener listener) {
    this.torchListener = listener;
}

public interface TorchListener {
    void onTorchOn();

    void onTorchOff();
}

/**
 * Wraps the callback and forwards the scanning result to it.
 */
private class WrappedBarcodeCallback implements BarcodeCallback {
    private BarcodeCallback callback;

    public WrappedBarcodeCallback(BarcodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBarcodeResult(BarcodeResult result) {
        callback.onBarcodeResult(result);
    }
}
}
