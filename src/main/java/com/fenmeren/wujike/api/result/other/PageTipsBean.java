/*
 * Holds a generic page of T items plus a tips string, filled by Gson. Either getter returns null
 * when its key is absent from the JSON.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索页数据
 */

public class PageTipsBean<T> implements Serializable {

    @SerializedName(value = "list")
    private List<T> items;
    @SerializedName(value = "tips")
    private String tips;

    public List<T> getItems() {
        return items;
    }

    public String getTips() {
        return tips;
    }
}
