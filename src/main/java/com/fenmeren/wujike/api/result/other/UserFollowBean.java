/*
 * Holds one entry of a follow or fan list, read by Gson, with two flags decoded through
 * BooleanSerializer and a timestamp. Only createTime and isFollow have setters, so those are the
 * only values callers can change after parsing.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

import java.io.Serializable;

/**
 * 关注和粉丝列表使用的实体类
 */

public class UserFollowBean implements Serializable {

    /**
     * Both flags use BooleanSerializer instead of Gson's default boolean rules, and a missing key
     * leaves a flag false.
     */
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName(value = "is_follow")
    private boolean isFollow;
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName(value = "is_fan")
    private boolean isFan;
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "sex")
    private String sex;
    @SerializedName(value = "icon")
    private String icon;
    @SerializedName(value = "username")
    private String username;
    /**
     * Read from the "attention_time" key, even though the field and its accessors are named
     * createTime.
     */
    @SerializedName(value = "attention_time")
    private long createTime;

    public boolean getIsFollow() {
        return isFollow;
    }

    public boolean getIsFan() {
        return isFan;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
