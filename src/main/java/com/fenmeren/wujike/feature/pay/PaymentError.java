package com.fenmeren.wujike.feature.pay;

/**
 * 支付错误
 */
public @interface PaymentError {
}
