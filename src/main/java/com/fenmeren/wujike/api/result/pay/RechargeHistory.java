package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 钱包流水：type 1 充值，3 退款，其余为消费
 */
public class RechargeHistory {
    private int type;
    private String title;
    private String price;
    @SerializedName("create_time")
    private long createTime;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public long getCreateTime() {
        return createTime;
    }
}
