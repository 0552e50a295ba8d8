package com.fenmeren.wujike.api.result.message;

import com.google.gson.annotations.SerializedName;

public class SystemMessageInfo {
    @SerializedName("message_content")
    private String messageContent;
    @SerializedName("create_time")
    private long createTime;

    public String getMessageContent() {
        return messageContent;
    }

    public long getCreateTime() {
        return createTime;
    }
}
