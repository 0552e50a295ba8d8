/*
 * Holds one user-video record parsed from JSON by Gson, with each field bound to a snake_case key
 * through its @SerializedName annotation. Gson fills the fields directly, and callers then read
 * them through the getters or change them through the setters. Any key missing from the JSON
 * leaves its field at the Java default: null for strings and 0 for the int and long values.
 */
package com.fenmeren.wujike.api.result.video;

import com.google.gson.annotations.SerializedName;

public class UserVideoInfo {
    @SerializedName("video_title")
    private String videoTitle;
    @SerializedName("video_introduction")
    private String videoIntroduction;
    /**
     * Kept as an int rather than a boolean, so a numeric JSON value can be read into it. Callers
     * test its number, and an absent key gives 0.
     */
    @SerializedName("is_like_video")
    private int isLikeVideo;
    @SerializedName("video_cover")
    private String videoCover;
    @SerializedName("video_href")
    private String videoHref;
    /**
     * The play count is a String, while the like and comment counts below are ints. A caller must
     * parse it before doing arithmetic on it, and it is null when the key is absent.
     */
    @SerializedName("video_play_nums")
    private String videoPlayNums;
    /**
     * A long, so values beyond the int range can still be stored. An absent key gives 0.
     */
    @SerializedName("video_upload_time")
    private long videoUploadTime;
    /**
     * The record carries two separate int keys, "user_id" and "id", each defaulting to 0. Code
     * that looks up records must pick the key it means.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("visibility")
    private String visibility;
    @SerializedName("video_like_nums")
    private int videoLikeNums;
    @SerializedName("video_comment_nums")
    private int videoCommentNums;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private int id;
    @SerializedName("username")
    private String username;
    @SerializedName("share_url")
    private String shareUrl;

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

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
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

   /**
    * Returns the like count as the int Gson parsed, or 0 when the key was missing.
    */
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

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public void setVideoIntroduction(String videoIntroduction) {
        this.videoIntroduction = videoIntroduction;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsLikeVideo() {
        return isLikeVideo;
    }

    public void setIsLikeVideo(int isLikeVideo) {
        this.isLikeVideo = isLikeVideo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the share URL text as received. It is not checked or built here, and it is null if
     * the key was absent.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
