package com.fenmeren.wujike.app.callback;

/**
 * The payment callback of the screens that open a payment dialog. It is also the dialogs'
 * app.listener.PaymentCallback, so one screen serves either kind of dialog.
 */
public interface PaymentCallback extends com.fenmeren.wujike.app.listener.PaymentCallback {

    /**
     * The payment SDK has answered; the outcome is still to be read from the server.
     */
    default void onPayFinished() {
    }
}
