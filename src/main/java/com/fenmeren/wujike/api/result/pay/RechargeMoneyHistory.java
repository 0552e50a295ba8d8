package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.SerializedName;

public class RechargeMoneyHistory {
    private String title;
    private String amount;
    @SerializedName("pay_time")
    private long payTime;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public long getPayTime() {
        return payTime;
    }
}
