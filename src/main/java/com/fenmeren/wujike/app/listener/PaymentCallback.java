package com.fenmeren.wujike.app.listener;

/**
 * What the recharge and dance card payment dialogs report to their screen. Each method does
 * nothing by default, so a screen overrides only what it handles.
 */
public interface PaymentCallback {

    /**
     * The payment went through.
     */
    default void onPaySuccess() {
    }

    /**
     * The payment went through: onPaySuccess under the name RechargePaymentDialog calls.
     */
    default void onPaymentSuccess() {
        onPaySuccess();
    }

    /**
     * The user asked to top up the wallet first.
     */
    default void onRecharge() {
    }
}
