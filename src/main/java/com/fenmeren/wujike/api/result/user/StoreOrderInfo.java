package com.fenmeren.wujike.api.result.user;

public class StoreOrderInfo {
    private String order_no;
    private String title;
    private long time;
    private int status;
    private String order_detail_url;

    public String getOrder_no() {
        return order_no;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public String getOrder_detail_url() {
        return order_detail_url;
    }
}
