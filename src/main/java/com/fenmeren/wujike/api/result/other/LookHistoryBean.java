/*
 * Holds one watch-history entry as read from JSON by Gson, with each field bound to a snake_case
 * key through @SerializedName. Getters and setters pass every field through unchanged, with no
 * validation or conversion.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

/**
 * 观看历史实体类
 */
public class LookHistoryBean {

    @SerializedName(value = "id")
    private int id;
    /**
     * The play count arrives and stays as a String, so any sorting or arithmetic on it needs an
     * explicit parse by the caller.
     */
    @SerializedName(value = "video_play_nums")
    private String video_play_nums;
    @SerializedName(value = "video_title")
    private String video_title;
    @SerializedName(value = "video_cover")
    private String video_cover;
    /**
     * Status is a plain String, and this class enforces no set of allowed values for it.
     */
    @SerializedName(value = "status")
    private String status;
    /**
     * Held as a long, so values beyond the int range fit; if the key is missing from the JSON, the
     * field stays 0.
     */
    @SerializedName(value = "skim_time")
    private long skim_time;
    @SerializedName(value = "video_introduction")
    private String video_introduction;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_play_nums() {
        return video_play_nums;
    }

    public void setVideo_play_nums(String video_play_nums) {
        this.video_play_nums = video_play_nums;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getSkim_time() {
        return skim_time;
    }

    public void setSkim_time(long skim_time) {
        this.skim_time = skim_time;
    }

    public String getVideo_introduction() {
        return video_introduction;
    }

    public void setVideo_introduction(String video_introduction) {
        this.video_introduction = video_introduction;
    }
}
