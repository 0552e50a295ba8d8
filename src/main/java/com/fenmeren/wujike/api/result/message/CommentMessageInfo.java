package com.fenmeren.wujike.api.result.message;

import com.google.gson.annotations.SerializedName;

/**
 * 评论消息；type 2、3 指向舞单，其余指向视频
 */
public class CommentMessageInfo {
    private int type;
    @SerializedName("user_id")
    private int userId;
    private String username;
    private String icon;
    @SerializedName("theme_id")
    private int themeId;
    private String cover;
    private String content;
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

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
