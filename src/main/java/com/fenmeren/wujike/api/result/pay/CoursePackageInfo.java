/*
 * Describes one course package as Gson reads it from JSON, with getters only and no setters, so
 * values stay as parsed.
 */
package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CoursePackageInfo {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * Price, savings, expiry and order amount stay as Strings, so they reach callers exactly as
     * sent and any arithmetic needs parsing first.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("save_money")
    private String saveMoney;
    @SerializedName("expire_day")
    private String expireDay;
    @SerializedName("order_amount")
    private String orderPrice;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getSaveMoney() {
        return saveMoney;
    }

    public String getExpireDay() {
        return expireDay;
    }

    public String getOrderPrice() {
        return orderPrice;
    }
}
