package com.fenmeren.wujike.app.callback;

/**
 * Confirm / cancel answer of a dialog. Given to a payment dialog, a successful payment counts as
 * confirm.
 */
public interface DialogCallback extends PaymentCallback {

    void onConfirm();

    void onCancel();

    @Override
    default void onPaySuccess() {
        onConfirm();
    }
}
