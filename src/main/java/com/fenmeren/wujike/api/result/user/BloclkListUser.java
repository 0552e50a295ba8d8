package com.fenmeren.wujike.api.result.user;

import com.google.gson.annotations.SerializedName;

public class BloclkListUser {
    private int id;
    @SerializedName("user_name")
    private String userName;
    private String icon;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getIcon() {
        return icon;
    }
}
