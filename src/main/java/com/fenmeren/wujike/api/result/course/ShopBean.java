package com.fenmeren.wujike.api.result.course;

public class ShopBean {
    private int id;
    private String name;
    private String c_address;
    private String distance;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getC_address() {
        return c_address;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
