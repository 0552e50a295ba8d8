/*
 * Generic paging wrapper: Gson fills the page items from "list", the total from "count" and the
 * more-pages flag from "has_more". The flag is read through BooleanSerializer instead of Gson's
 * built-in boolean handling.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

import java.util.List;

/**
 * 具有分页功能的通用bean
 */

public class CountPageBean<T> {
    @SerializedName("list")
    private List<T> items;
    @SerializedName("count")
    public int count;
    @SerializedName("has_more")
    @JsonAdapter(BooleanSerializer.class)
    public boolean hasMore;

    public List<T> getItems() {
        return items;
    }

    /**
     * The public field holds the same value and can be read directly.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public int getCount() {
        return count;
    }
}
