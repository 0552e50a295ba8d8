package com.fenmeren.wujike.api.result.recommend;

public class TeacherShowBean {
    private int id;
    private String username;
    private String cover;
    private String dance_name;
    private String dance_age;
    private String signature;
    private String video_href;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getCover() {
        return cover;
    }

    public String getDance_name() {
        return dance_name;
    }

    public String getDance_age() {
        return dance_age;
    }

    public String getSignature() {
        return signature;
    }

    public String getVideo_href() {
        return video_href;
    }
}
