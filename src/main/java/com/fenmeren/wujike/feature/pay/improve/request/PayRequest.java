/*
 * Common base type that lets PayManager.pay accept either channel's request.
 */
package com.fenmeren.wujike.feature.pay.improve.request;

public class PayRequest {

    public PayRequest() {
    }

}
