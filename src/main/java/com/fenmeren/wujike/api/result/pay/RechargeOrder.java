/*
 * Carries a recharge order returned by the server, shaped like the course package order but tied
 * to a "recharge_id"; Gson fills it and getters only read it.
 */
package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class RechargeOrder {
    @SerializedName("order_no")
    private String orderId;
    @SerializedName("user_id")
    private int userId;
    /**
     * The recharge id arrives as a String, although RechargeInfo reads its "id" as an int.
     */
    @SerializedName("recharge_id")
    private String rechargeId;
    @SerializedName("title")
    private String title;
    @SerializedName("order_amount")
    private String orderPrice;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("expire_time")
    private long expireTime;

    public String getOrderId() {
        return orderId;
    }

    public int getUserId() {
        return userId;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
