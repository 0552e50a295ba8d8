package com.fenmeren.wujike.api.result.recommend;

/**
 * 活动；status 0 未开始，1 进行中，2 已结束
 */
public class ActivitiesBean {
    private int id;
    private String title;
    private String cover;
    private String href;
    private int status;
    private int num;

    public int getId() {
        return id;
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

    public int getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }
}
