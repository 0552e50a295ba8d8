package com.fenmeren.wujike.feature.zxing;

import android.app.Activity;
import android.content.Intent;

import com.fenmeren.wujike.feature.zxing.barcode.BarcodeCallback;
import com.fenmeren.wujike.feature.zxing.barcode.BarcodeResult;
import com.fenmeren.wujike.feature.zxing.view.DecoratedBarcodeView;

/**
 * Controls the decoding of a capture screen's scanner, the DecoratedBarcodeView with id
 * zxing_barcode_scanner in the activity's layout.
 */
public class CaptureManager {

    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;

    public CaptureManager(Activity activity) {
        this.activity = activity;
        this.barcodeView = (DecoratedBarcodeView) activity.findViewById(R.id.zxing_barcode_scanner);
    }

    /**
     * On: a scan is armed now and its text is handed back as the activity's result (extra
     * SCAN_RESULT). Off: nothing is decoded until the screen arms a scan itself.
     */
    public void setDecodeOnStart(boolean decodeOnStart) {
        if (!decodeOnStart) {
            pauseDecoding();
            return;
        }
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void onBarcodeResult(BarcodeResult result) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.getText()));
                activity.finish();
            }
        });
    }

    /**
     * Stops decoding frames; the preview keeps running.
     */
    public void pauseDecoding() {
        barcodeView.getBarcodeView().stopDecoding();
    }
}
