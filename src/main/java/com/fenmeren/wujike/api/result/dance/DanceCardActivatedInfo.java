/*
 * Holds the activation window returned for a card. The two longs are the same pair of values,
 * activated time and expire time, that DanceCardInfo.setActivated accepts.
 */
package com.fenmeren.wujike.api.result.dance;

import com.google.gson.annotations.SerializedName;

public class DanceCardActivatedInfo {

    @SerializedName("activated_time")
    private long activatedTime;
    @SerializedName("expire_time")
    private long expireTime;

    public long getActivatedTime() {
        return activatedTime;
    }

    public void setActivatedTime(long activatedTime) {
        this.activatedTime = activatedTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
