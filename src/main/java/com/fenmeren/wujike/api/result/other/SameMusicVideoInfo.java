/*
 * Describes one full video record with cover, link, counts, uploader details and flags, mapped by
 * Gson from snake_case keys onto camelCase fields. It serves as the list element of SameMusicInfo
 * and as the single video of SameMusicPage. Every field has a plain getter and setter with no
 * checks, so values can be patched locally after parsing.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

public class SameMusicVideoInfo {

    /**
     * Duration, upload time, cover size and all counts are kept as Strings exactly as received.
     * Any time math, sizing or numeric sort must parse them first and handle null or malformed
     * text.
     */
    @SerializedName(value = "video_long_time")
    private String videoLongTime;
    @SerializedName(value = "video_cover")
    private String videoCover;
    @SerializedName(value = "video_href")
    private String videoHref;
    @SerializedName(value = "icon")
    private String icon;
    @SerializedName(value = "video_play_nums")
    private String videoPlayNums;
    @SerializedName(value = "video_upload_time")
    private String videoUploadTime;
    /**
     * cover_high and cover_width are separate Strings, so a ratio of the two means parsing both:
     * "1280" and "720" give 1280 / 720 ≈ 1.78. Guard against a zero or missing width.
     */
    @SerializedName(value = "cover_high")
    private String coverHigh;
    /**
     * id, dance_id and user_id are three separate int keys; an absent one stays 0, so a 0 cannot
     * tell a missing id from a real one.
     */
    @SerializedName(value = "dance_id")
    private int danceId;
    /**
     * Held as a String here, while SameMusicListInfo reads the same video_type key as an int.
     */
    @SerializedName(value = "video_type")
    private String videoType;
    @SerializedName(value = "video_collect_nums")
    private String videoCollectNums;
    @SerializedName(value = "video_title")
    private String videoTitle;
    @SerializedName(value = "user_id")
    private int userId;
    @SerializedName(value = "cover_width")
    private String coverWidth;
    @SerializedName(value = "video_like_nums")
    private String videoLikeNums;
    @SerializedName(value = "video_comment_nums")
    private String videoCommentNums;
    /**
     * This is an int flag rather than a boolean, so checks compare its number, and a missing key
     * reads as 0.
     */
    @SerializedName(value = "is_del")
    private int isDel;
    @SerializedName(value = "video_introduction")
    private String videoIntroduction;
    @SerializedName(value = "id")
    private int id;
    /**
     * Another int that Gson leaves at 0 when video_issue is absent.
     */
    @SerializedName(value = "video_issue")
    private int videoIssue;
    @SerializedName(value = "username")
    private String username;

    public String getVideoLongTime() {
        return videoLongTime;
    }

    /**
     * Setters like this one change only the in-memory object; nothing in the class writes the
     * change back to JSON or anywhere else.
     */
    public void setVideoLongTime(String videoLongTime) {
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

    public String getVideoUploadTime() {
        return videoUploadTime;
    }

    public void setVideoUploadTime(String videoUploadTime) {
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

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoCollectNums() {
        return videoCollectNums;
    }

    public void setVideoCollectNums(String videoCollectNums) {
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

    public String getVideoLikeNums() {
        return videoLikeNums;
    }

    public void setVideoLikeNums(String videoLikeNums) {
        this.videoLikeNums = videoLikeNums;
    }

    public String getVideoCommentNums() {
        return videoCommentNums;
    }

    public void setVideoCommentNums(String videoCommentNums) {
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
}
