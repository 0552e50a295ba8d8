/*
 * Represents one recommended video item as Gson reads it, binding each snake_case JSON key to a
 * field of the same name through @SerializedName. The id is an int and the upload time a long,
 * while the user id and all the counts are Strings. Callers therefore get the counters as text and
 * must parse them to use them as numbers. The getters and setters expose each field unchanged.
 */
package com.fenmeren.wujike.api.result.video;

import com.google.gson.annotations.SerializedName;

public class RecommendVideoInfo {

    /**
     * id : 1
     * user_id : 用户id
     * video_title : 标题
     * video_introduction : 视频简介
     * video_play_nums : 播放量
     * video_like_nums : 喜欢量
     * video_comment_nums : 评论量
     * video_cover : 封面
     * video_href : 视频地址
     * video_upload_time : 视频上传时间
     */

    @SerializedName(value = "id")
    private int id;
    /**
     * user_id is a String here, so Gson turns a JSON 42 into "42"; comparing it with an int id
     * needs a parse or String.valueOf.
     */
    @SerializedName(value = "user_id")
    private String user_id;
    @SerializedName(value = "video_title")
    private String video_title;
    @SerializedName(value = "video_introduction")
    private String video_introduction;
    /**
     * The play, like and comment counts are Strings. Sorting them as Strings puts "100" before
     * "20", so numeric ordering requires parsing first.
     */
    @SerializedName(value = "video_play_nums")
    private String video_play_nums;
    @SerializedName(value = "video_like_nums")
    private String video_like_nums;
    @SerializedName(value = "video_comment_nums")
    private String video_comment_nums;
    @SerializedName(value = "video_cover")
    private String video_cover;
    /**
     * The cover and video addresses are stored exactly as they arrive, with no validation or
     * prefixing in this class.
     */
    @SerializedName(value = "video_href")
    private String video_href;
    /**
     * The long holds the raw upload time value. This class does not fix its unit, and a missing
     * key leaves 0.
     */
    @SerializedName(value = "video_upload_time")
    private long video_upload_time;

    /**
     * The accessors neither parse nor copy, and the setters replace values without checks.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_introduction() {
        return video_introduction;
    }

    public void setVideo_introduction(String video_introduction) {
        this.video_introduction = video_introduction;
    }

    public String getVideo_play_nums() {
        return video_play_nums;
    }

    public void setVideo_play_nums(String video_play_nums) {
        this.video_play_nums = video_play_nums;
    }

    public String getVideo_like_nums() {
        return video_like_nums;
    }

    public void setVideo_like_nums(String video_like_nums) {
        this.video_like_nums = video_like_nums;
    }

    public String getVideo_comment_nums() {
        return video_comment_nums;
    }

    public void setVideo_comment_nums(String video_comment_nums) {
        this.video_comment_nums = video_comment_nums;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getVideo_href() {
        return video_href;
    }

    public void setVideo_href(String video_href) {
        this.video_href = video_href;
    }

    public long getVideo_upload_time() {
        return video_upload_time;
    }

    public void setVideo_upload_time(long video_upload_time) {
        this.video_upload_time = video_upload_time;
    }
}
