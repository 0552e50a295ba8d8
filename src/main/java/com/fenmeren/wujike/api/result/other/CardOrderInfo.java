/*
 * Holds the order Gson builds from the meal-card payment order response. It has only getters, so
 * its values are fixed once parsed.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

/**
 * 餐卡支付的创建订单的返回数据
 *"user_id":"用户id",
 *"order_no":"订单号",
 *"num":"授权号",
 *"order_amount":"订单金额",
 *
 */
public class CardOrderInfo {
    @SerializedName("user_id")
    private int userId;

    /**
     * order_no maps to orderId and is read back through getOrderId.
     */
    @SerializedName("order_no")
    private String orderId;

    @SerializedName("num")
    private String num;

    /**
     * order_amount is kept as the server's String and named price here.
     */
    @SerializedName("order_amount")
    private String price;

    public String getOrderId() {
        return orderId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }
}
