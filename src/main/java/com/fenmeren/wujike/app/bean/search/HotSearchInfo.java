/*
 * Holds one hot-search entry from JSON: an id, a search tag, a search count and a creation time.
 * Every field is a String, including the count and the time, so callers must parse them if they
 * need numbers. It implements Serializable, so it can go in Intent or Bundle extras or be written
 * with Java object streams.
 */
package com.fenmeren.wujike.app.bean.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotSearchInfo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("search_tag")
    private String search_tag;
    /**
     * This is a String, not a number, so sorting by it compares text, for example "9" sorts after
     * "10".
     */
    @SerializedName("search_nums")
    private String search_nums;
    @SerializedName("create_time")
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSearch_tag() {
        return search_tag;
    }

    public void setSearch_tag(String search_tag) {
        this.search_tag = search_tag;
    }

    public String getSearch_nums() {
        return search_nums;
    }

    public void setSearch_nums(String search_nums) {
        this.search_nums = search_nums;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
