/*
 * WeChat Pay request holding the fields that PayManager copies one-to-one into a PayReq; all of
 * them stay plain strings, including the timestamp. The app ID is used twice: to create the
 * IWXAPI, and as the value checked against the expected app ID before payment starts.
 */
package com.fenmeren.wujike.feature.pay.improve.request;

public class WechatRequest extends PayRequest {

    /**
     * If this does not equal the ID PayManager expects, no PayReq is sent and the caller receives
     * code -3.
     */
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * Copied unchanged into req.sign; no signature is computed here.
     */
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
