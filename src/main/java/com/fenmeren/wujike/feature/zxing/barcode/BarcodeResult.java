package com.fenmeren.wujike.feature.zxing.barcode;

import com.google.zxing.Result;

/**
 * A code decoded from a camera frame.
 */
public class BarcodeResult {

    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    /**
     * @return the text the code holds
     */
    public String getText() {
        return result.getText();
    }
}
