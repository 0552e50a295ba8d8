package com.fenmeren.wujike.feature.pay.improve;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Payment channel: 23 for Alipay, 32 for WeChat Pay.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PaymentAction {
}
