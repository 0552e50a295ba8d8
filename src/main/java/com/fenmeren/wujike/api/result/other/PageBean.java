/*
 * Holds a generic page of T items plus a has-more flag, filled by Gson from the "list" and
 * "has_more" keys and read-only afterwards.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

import java.io.Serializable;
import java.util.List;

/**
 * 有下一页标志的页数据
 */

public class PageBean<T> implements Serializable {

    /**
     * Decoded by BooleanSerializer rather than Gson's default boolean rules.
     */
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName(value = "has_more")
    private boolean hasMore;
    @SerializedName(value = "list")
    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
