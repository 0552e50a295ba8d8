package com.fenmeren.wujike.api.result.course;

public class StoreTeacherListBean {
    private int id;
    private String username;
    private String icon;
    private String score;
    private int fan_count;
    private int like_count;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public int getFan_count() {
        return fan_count;
    }

    public int getLike_count() {
        return like_count;
    }
}
