package com.fenmeren.wujike.api.result.message;

import com.google.gson.annotations.SerializedName;

/**
 * 赞消息；type 2 指向舞单，其余指向视频
 */
public class VideoLikeMessageInfo {
    private int type;
    @SerializedName("user_id")
    private int userId;
    private String username;
    private String icon;
    @SerializedName("theme_id")
    private int themeId;
    private String cover;
    @SerializedName("create_time")
    private long createTime;

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }
}
