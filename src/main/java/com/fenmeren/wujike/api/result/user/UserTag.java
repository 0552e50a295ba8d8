package com.fenmeren.wujike.api.result.user;

public class UserTag {
    private String id;
    private String name;
    private int num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
