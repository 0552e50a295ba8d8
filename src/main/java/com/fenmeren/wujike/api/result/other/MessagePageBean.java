/*
 * Wraps one page of T items with a last-time value, a count and a more-pages flag. All of them are
 * filled only by Gson, since the class has no setters.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenmeren.wujike.common.utils.BooleanSerializer;

import java.io.Serializable;
import java.util.List;

/**
 * 评论页数据
 */

public class MessagePageBean<T> implements Serializable {

    /**
     * Stays null when the "list" key is absent, so callers should check it before iterating.
     */
    @SerializedName(value = "list")
    private List<T> items;
    @SerializedName(value = "last_time")
    private long lastTime;
    @SerializedName(value = "count")
    private int count;


    /**
     * The flag is decoded by BooleanSerializer instead of Gson's default boolean handling, and
     * isMore returns it.
     */
    @JsonAdapter(BooleanSerializer.class)
    @SerializedName(value = "has_more")
    private boolean has_more;


    public List<T> getItems() {
        return items;
    }

    public boolean isMore() {
        return has_more;
    }


    public long getLastTime() {
        return lastTime;
    }

    public int getCount() {
        return count;
    }
}
