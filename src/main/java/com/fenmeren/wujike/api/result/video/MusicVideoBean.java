/*
 * Models one music video record as Gson parses it. Every field is bound to a snake_case JSON key
 * through @SerializedName while the Java names are camelCase, so a key and its field must be
 * changed together. Counts, ids and flags are ints, the two time values are longs, and the play
 * count and cover sizes are Strings, so each keeps the form its Java type gives to a JSON number.
 * The getters and setters give plain mutable access, and toString prints every field under its
 * JSON key.
 */
package com.fenmeren.wujike.api.result.video;

import com.google.gson.annotations.SerializedName;

/**
 * 音乐视频
 */

public class MusicVideoBean {

    /**
     * video_long_time : 视频时长
     * video_cover : 封面
     * video_href : 视频地址
     * icon : 头像
     * video_play_nums : 播放量
     * video_upload_time : 视频上传时间
     * cover_high : 封面高
     * dance_id : 舞蹈单数id
     * video_type : 舞蹈视频类型
     * video_collect_nums : 收藏量
     * video_title : 视频标题
     * user_id : 用户id
     * cover_width : 封面宽
     * video_like_nums : 点赞量
     * video_comment_nums : 评论量
     * is_del : 是否删除
     * video_introduction : 视频简介
     * id : 视频id
     * video_issue : 是否发布
     * username : 昵称
     */

    @SerializedName(value = "video_long_time")
    private long videoLongTime;
    @SerializedName(value = "video_cover")
    private String videoCover;
    @SerializedName(value = "video_href")
    private String videoHref;
    @SerializedName(value = "icon")
    private String icon;
    /**
     * Unlike the other counts, the play count is a String: a JSON 3200 is kept as "3200", and any
     * other text in that key is kept as it is.
     */
    @SerializedName(value = "video_play_nums")
    private String videoPlayNums;
    /**
     * Both time fields are longs, so Gson accepts any whole JSON number in long range, such as
     * 1500000000, and throws on a fractional value. This class does not fix the unit.
     */
    @SerializedName(value = "video_upload_time")
    private long videoUploadTime;
    /**
     * The cover height and width are Strings, so a caller that needs an aspect ratio must parse
     * both; for example, "720" and "1280" give 720 / 1280 = 0.5625.
     */
    @SerializedName(value = "cover_high")
    private String coverHigh;
    @SerializedName(value = "dance_id")
    private int danceId;
    /**
     * The type field holds a numeric code from the JSON. A missing key yields 0, the same as an
     * explicit 0.
     */
    @SerializedName(value = "video_type")
    private int videoType;
    @SerializedName(value = "video_collect_nums")
    private int videoCollectNums;
    @SerializedName(value = "video_title")
    private String videoTitle;
    /**
     * userId is an int, so the JSON value must fit in 32 bits or Gson throws.
     */
    @SerializedName(value = "user_id")
    private int userId;
    @SerializedName(value = "cover_width")
    private String coverWidth;
    @SerializedName(value = "video_like_nums")
    private int videoLikeNums;
    @SerializedName(value = "video_comment_nums")
    private int videoCommentNums;
    /**
     * The delete and publish flags are ints, not booleans, so Gson expects a number or a numeric
     * string here and rejects JSON true or false.
     */
    @SerializedName(value = "is_del")
    private int isDel;
    @SerializedName(value = "video_introduction")
    private String videoIntroduction;
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "video_issue")
    private int videoIssue;
    @SerializedName(value = "username")
    private String username;

    /**
     * The accessors return fields exactly as stored, with no parsing or defaults. The setters
     * overwrite without checks.
     */
    public long getVideoLongTime() {
        return videoLongTime;
    }

    public void setVideoLongTime(long videoLongTime) {
        this.videoLongTime = videoLongTime;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoHref() {
        return videoHref;
    }

    public void setVideoHref(String videoHref) {
        this.videoHref = videoHref;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVideoPlayNums() {
        return videoPlayNums;
    }

    public void setVideoPlayNums(String videoPlayNums) {
        this.videoPlayNums = videoPlayNums;
    }

    public long getVideoUploadTime() {
        return videoUploadTime;
    }

    public void setVideoUploadTime(long videoUploadTime) {
        this.videoUploadTime = videoUploadTime;
    }

    public String getCoverHigh() {
        return coverHigh;
    }

    public void setCoverHigh(String coverHigh) {
        this.coverHigh = coverHigh;
    }

    public int getDanceId() {
        return danceId;
    }

    public void setDanceId(int danceId) {
        this.danceId = danceId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getVideoCollectNums() {
        return videoCollectNums;
    }

    public void setVideoCollectNums(int videoCollectNums) {
        this.videoCollectNums = videoCollectNums;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(String coverWidth) {
        this.coverWidth = coverWidth;
    }

    public int getVideoLikeNums() {
        return videoLikeNums;
    }

    public void setVideoLikeNums(int videoLikeNums) {
        this.videoLikeNums = videoLikeNums;
    }

    public int getVideoCommentNums() {
        return videoCommentNums;
    }

    public void setVideoCommentNums(int videoCommentNums) {
        this.videoCommentNums = videoCommentNums;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public void setVideoIntroduction(String videoIntroduction) {
        this.videoIntroduction = videoIntroduction;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoIssue() {
        return videoIssue;
    }

    public void setVideoIssue(int videoIssue) {
        this.videoIssue = videoIssue;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The labels use the JSON keys rather than the field names, and every value, numbers
        // included, is wrapped in single quotes with no space after the commas. For example, the
        // string begins MusicVideoBean{video_long_time = '95',video_cover = '...', and a null
        // String prints as 'null'.
        return "MusicVideoBean{" +
                "video_long_time = '" + videoLongTime + '\'' +
                ",video_cover = '" + videoCover + '\'' +
                ",video_href = '" + videoHref + '\'' +
                ",icon = '" + icon + '\'' +
                ",video_play_nums = '" + videoPlayNums + '\'' +
                ",video_upload_time = '" + videoUploadTime + '\'' +
                ",cover_high = '" + coverHigh + '\'' +
                ",dance_id = '" + danceId + '\'' +
                ",video_type = '" + videoType + '\'' +
                ",video_collect_nums = '" + videoCollectNums + '\'' +
                ",video_title = '" + videoTitle + '\'' +
                ",user_id = '" + userId + '\'' +
                ",cover_width = '" + coverWidth + '\'' +
                ",video_like_nums = '" + videoLikeNums + '\'' +
                ",video_comment_nums = '" + videoCommentNums + '\'' +
                ",is_del = '" + isDel + '\'' +
                ",video_introduction = '" + videoIntroduction + '\'' +
                ",id = '" + id + '\'' +
                ",video_issue = '" + videoIssue + '\'' +
                ",username = '" + username + '\'' +
                "}";
    }
}
