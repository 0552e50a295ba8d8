/*
 * PayManager reports failures through onPayResult and successes through onPayMessage, each tagged
 * with the payment channel code.
 */
package com.fenmeren.wujike.feature.pay.improve;

import com.fenmeren.wujike.feature.pay.PayStatus;

public interface PayCallback {
    void onPayResult(PayStatus payStatus, @PaymentAction int payAction);

    void onPayMessage(String message, @PaymentAction int payAction);
}
