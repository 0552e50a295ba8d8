package com.fenmeren.wujike.api.result.recommend;

public class RecommendCourseListBean {
    private int id;
    private String name;
    private String cover;
    private String shop_name;
    private String price;
    private int order;
    private long start_time;
    private long end_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getPrice() {
        return price;
    }

    public int getOrder() {
        return order;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
