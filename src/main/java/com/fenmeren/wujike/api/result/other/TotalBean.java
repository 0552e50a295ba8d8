package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 列表及其总数
 */
public class TotalBean<T> {
    @SerializedName("list")
    private List<T> items;
    private int total;

    public List<T> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
