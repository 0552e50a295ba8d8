package com.fenmeren.wujike.api.result.user;

public class ContactFriendBean {
    private int id;
    private String username;
    private String icon;
    private String sex;
    private int is_fan;
    private int is_follow;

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

    public int getIs_fan() {
        return is_fan;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
