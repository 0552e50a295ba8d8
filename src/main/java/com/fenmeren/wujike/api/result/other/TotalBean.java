package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalBean<T> {
    @SerializedName("list")
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
