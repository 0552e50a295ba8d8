/*
 * Alipay request that carries only the order string passed unchanged to PayTask.pay.
 */
package com.fenmeren.wujike.feature.pay.improve.request;

public class AlipayRequest extends PayRequest {

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
