/*
 * Wraps a paged box response. The "list" key maps to a single DanceBoxInfo object rather than an
 * array, and has_more arrives as an int flag instead of a boolean.
 */
package com.fenmeren.wujike.api.result.dance;

import com.google.gson.annotations.SerializedName;

public class DanceBox {

    @SerializedName("list")
    private DanceBoxInfo danceBoxInfo;
    @SerializedName("has_more")
    private int hasMore;

    public DanceBoxInfo getDanceBoxInfo() {

        return danceBoxInfo;
    }

    public void setDanceBoxInfo(DanceBoxInfo danceBoxInfo) {
        this.danceBoxInfo = danceBoxInfo;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }
}
