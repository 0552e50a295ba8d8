package com.fenmeren.wujike.api.result.course;

public class CityBean {
    private int id;
    private String city;

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }
}
