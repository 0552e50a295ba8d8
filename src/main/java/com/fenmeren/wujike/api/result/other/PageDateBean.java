/*
 * Holds a generic page of T items with an int recent_date value, filled by Gson. Because
 * recent_date is public, callers may read or overwrite it directly as well as through its getter.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PageDateBean<T> implements Serializable {

    /**
     * list  视频内容
     * recent_date  最后一个视频上传的时间
     */

    @SerializedName(value = "list")
    private List<T> items;
    @SerializedName(value = "recent_date")
    public int recent_date;

    public List<T> getItems() {
        return items;
    }

    public int getRecent_date() {
        return recent_date;
    }
}
