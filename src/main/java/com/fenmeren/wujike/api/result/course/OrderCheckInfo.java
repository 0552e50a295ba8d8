package com.fenmeren.wujike.api.result.course;

import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 是否已有待支付或已预约的订单
 */
public class OrderCheckInfo {
    @SerializedName("wait_pay")
    private int waitPay;
    @SerializedName("order_info")
    private OrderInfo orderInfo;

    public int getWaitPay() {
        return waitPay;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
