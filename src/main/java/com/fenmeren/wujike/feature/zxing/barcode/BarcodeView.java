package com.fenmeren.wujike.feature.zxing.barcode;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.fenmeren.wujike.feature.zxing.decoder.DecoderFactory;
import com.fenmeren.wujike.feature.zxing.view.CameraPreview;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

/**
 * Camera preview that decodes its frames: a scan armed with decodeSingle takes frames one at a
 * time, decodes them off the main thread and reports the first code found.
 */
public class BarcodeView extends CameraPreview implements Camera.PreviewCallback {

    private DecoderFactory decoderFactory;
    private BarcodeCallback callback;

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDecoderFactory(DecoderFactory decoderFactory) {
        this.decoderFactory = decoderFactory;
    }

    /**
     * Arms one scan; the callback hears the first code decoded, after which decoding stops.
     */
    public void decodeSingle(BarcodeCallback callback) {
        this.callback = callback;
        requestFrame();
    }

    /**
     * Drops the armed scan; frames are no longer decoded.
     */
    public void stopDecoding() {
        callback = null;
    }

    @Override
    protected void onPreviewStarted() {
        requestFrame();
    }

    private void requestFrame() {
        if (callback != null && decoderFactory != null && isPreviewing()) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        final PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        final DecoderFactory factory = decoderFactory;
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = factory.decode(source);
                post(new Runnable() {
                    @Override
                    public void run() {
                        onFrameDecoded(result);
                    }
                });
            }
        });
    }

    private void onFrameDecoded(Result result) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            requestFrame();
            return;
        }
        BarcodeCallback resultCallback = callback;
        callback = null;
        resultCallback.onBarcodeResult(new BarcodeResult(result));
    }
}
