package com.fenmeren.wujike.api.result.recommend;

public class BannerListBean {
    private int id;
    private int type;
    private String title;
    private String cover;
    private String href;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getHref() {
        return href;
    }
}
