package com.fenmeren.wujike.feature.zxing.barcode;

/**
 * Receives the result of a scan armed with {@link BarcodeView#decodeSingle(BarcodeCallback)}.
 */
public interface BarcodeCallback {

    /**
     * Called on the main thread, once per armed scan.
     *
     * @param result the decoded code
     */
    void onBarcodeResult(BarcodeResult result);
}
