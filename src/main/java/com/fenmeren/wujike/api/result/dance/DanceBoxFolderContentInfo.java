/*
 * Carries the videos of one box folder together with their count. Gson fills both fields from the
 * video and count keys, and the count is kept as the raw string the server sends.
 */
package com.fenmeren.wujike.api.result.dance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DanceBoxFolderContentInfo {

    @SerializedName("video")
    private List<DanceBoxVideoInfo> danceBoxVideoInfos;
    @SerializedName("count")
    private String count;

    public List<DanceBoxVideoInfo> getDanceBoxVideoInfos() {

        return danceBoxVideoInfos;
    }

    public void setDanceBoxVideoInfos(List<DanceBoxVideoInfo> danceBoxVideoInfos) {
        this.danceBoxVideoInfos = danceBoxVideoInfos;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
