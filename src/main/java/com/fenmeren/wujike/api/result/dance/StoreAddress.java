package com.fenmeren.wujike.api.result.dance;

public class StoreAddress {
    private int id;
    private String name;
    private String address;
    private String distance;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }
}
