package com.fenmeren.wujike.api.result.course;

/**
 * H5 订单页传回的课程信息
 */
public class JsOrderInfo {
    private int id;
    private int category;
    private String price;

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public String getPrice() {
        return price;
    }
}
