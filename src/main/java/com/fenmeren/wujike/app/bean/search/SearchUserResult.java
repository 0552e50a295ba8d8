package com.fenmeren.wujike.app.bean.search;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

/**
 * 搜索到的用户
 */
public class SearchUserResult {
    @SerializedName("id")
    private int id;
    @SerializedName("username")
    private String username;
    @SerializedName("icon")
    private String icon;
    @SerializedName("sex")
    private String sex;
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName("is_fan")
    private boolean isFan;
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName("is_follow")
    private boolean isFollow;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getSex() {
        return sex;
    }

    public boolean getIsFan() {
        return isFan;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
