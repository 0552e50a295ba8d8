/*
 * Describes one video in the box: the server supplies the id, name, link and cover under
 * snake_case keys, which the camelCase accessors wrap. Two further flags hold selection and
 * download state that the client sets itself.
 */
package com.fenmeren.wujike.api.result.dance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DanceBoxVideoInfo {

    @SerializedName("id")
    private int id;
    @SerializedName("video_name")
    private String video_name;
    @SerializedName("video_href")
    private String video_href;
    @SerializedName("video_cover")
    private String video_cover;
    @Expose
    private boolean isSelect;
    @Expose
    private boolean isDownload;

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isSelect() {

        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoName() {
        return video_name;
    }

    public void setVideoName(String video_name) {
        this.video_name = video_name;
    }

    public String getVideoHref() {
        return video_href;
    }

    public void setVideoHref(String video_href) {
        this.video_href = video_href;
    }

    public String getVideoCover() {
        return video_cover;
    }

    public void setVideoCover(String video_cover) {
        this.video_cover = video_cover;
    }
}
