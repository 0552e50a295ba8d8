/*
 * Gson fills the top level of a box from three keys: the folders from category, the loose videos
 * from video, and the number from video_count.
 */
package com.fenmeren.wujike.api.result.dance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DanceBoxInfo {

    @SerializedName("category")
    private List<DanceBoxFolderInfo> category;
    @SerializedName("video")
    private List<DanceBoxVideoInfo> video;
    /**
     * The count is held as a String, so callers must parse it before doing any arithmetic with it.
     */
    @SerializedName("video_count")
    private String count;

    public List<DanceBoxFolderInfo> getCategory() {

        return category;
    }

    public void setCategory(List<DanceBoxFolderInfo> category) {
        this.category = category;
    }

    public List<DanceBoxVideoInfo> getVideo() {
        return video;
    }

    public void setVideo(List<DanceBoxVideoInfo> video) {
        this.video = video;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
