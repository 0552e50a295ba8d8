/*
 * Carries the signed parameters the server returns for starting a payment on the device: one group
 * of fields (app id, partner id, prepay id, package, nonce, timestamp, sign) for one channel, a
 * single order signature string for another, plus the order number and remaining time.
 */
package com.fenmeren.wujike.api.result.pay;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class OrderSignInfo {
    @SerializedName("noncestr")
    private String noncestr;
    @SerializedName("package")
    private String packageInfo;
    @SerializedName("appid")
    private String appId;
    @SerializedName("sign")
    private String sign;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * Kept as a String, so it is handed on exactly as received, with no numeric conversion.
     */
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * Filled only when the response has an "orderSign" key; otherwise it stays null.
     */
    @SerializedName("orderSign")
    private String aliOrderSign;
    @SerializedName("order_no")
    private String orderId;
    @SerializedName("remaining_time")
    private int remainingTime;

    public String getPrepayId() {
        return prepayId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getSign() {
        return sign;
    }

    public String getAliOrderSign() {
        return aliOrderSign;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRemainingTime() {
        return remainingTime;
    }
}
