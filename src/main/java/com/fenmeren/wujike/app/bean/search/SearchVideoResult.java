/*
 * Holds one video hit from a search response, each field bound to a JSON key by @SerializedName.
 * Several Java names differ from their keys: videoTime reads video_long_time, videoDetail reads
 * video_introduction, and videoCreateTime reads video_upload_time. Counts and ids are mostly ints,
 * but userId and videoPlay are Strings, so the JSON types must match each field's type for parsing
 * to succeed. toString prints every field for logs.
 */
package com.fenmeren.wujike.app.bean.search;

import com.google.gson.annotations.SerializedName;

public class SearchVideoResult {
    @SerializedName("id")
    private int id;
    @SerializedName("video_href")
    private String videoHref; //视频
    /**
     * Kept as the raw string from video_long_time, with no parsing into a number.
     */
    @SerializedName("video_long_time")
    private String videoTime; //视频时间
    /**
     * A String here, while id and musicId are ints, so compare it as text rather than as a number.
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * An int flag taken straight from JSON. No allowed values are checked here.
     */
    @SerializedName("is_boutique")
    private int isBoutique;
    @SerializedName("music_id")
    private int musicId;
    @SerializedName("video_title")
    private String videoTitle;//视频标题
    @SerializedName("video_cover")
    private String videoCover; //视频封面
    @SerializedName("video_introduction")
    private String videoDetail;
    @SerializedName("video_type")
    private int videoType;
    @SerializedName("video_like_nums")
    private int videoLike;
    /**
     * A String, unlike the int like and collect counts, so a JSON play count sent as a number or
     * as text both land here as text.
     */
    @SerializedName("video_play_nums")
    private String videoPlay;
    @SerializedName("video_collect_nums")
    private int videoCollect;
    /**
     * A long read from video_upload_time. No unit is given in this class.
     */
    @SerializedName("video_upload_time")
    private long videoCreateTime;

    /**
     * A no-arg constructor that leaves all object fields null and all number fields 0 until Gson
     * fills them from the JSON.
     */
    public SearchVideoResult() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoHref() {
        return videoHref;
    }

    public void setVideoHref(String videoHref) {
        this.videoHref = videoHref;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsBoutique() {
        return isBoutique;
    }

    public void setIsBoutique(int isBoutique) {
        this.isBoutique = isBoutique;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(String videoDetail) {
        this.videoDetail = videoDetail;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getVideoLike() {
        return videoLike;
    }

    public void setVideoLike(int videoLike) {
        this.videoLike = videoLike;
    }

    public String getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(String videoPlay) {
        this.videoPlay = videoPlay;
    }

    public int getVideoCollect() {
        return videoCollect;
    }

    public void setVideoCollect(int videoCollect) {
        this.videoCollect = videoCollect;
    }

    public long getVideoCreateTime() {
        return videoCreateTime;
    }

    public void setVideoCreateTime(long videoCreateTime) {
        this.videoCreateTime = videoCreateTime;
    }


    /**
     * Builds one line from every field for logging. String fields are wrapped in single quotes,
     * except videoPlay, which prints bare. A null string shows as the text null, for example
     * videoHref='null'.
     */
    @Override
    public String toString() {
        return "RecommendVideoBean{" +
                "id=" + id +
                ", videoHref='" + videoHref + '\'' +
                ", videoTime='" + videoTime + '\'' +
                ", userId='" + userId + '\'' +
                ", isBoutique=" + isBoutique +
                ", musicId=" + musicId +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", videoDetail='" + videoDetail + '\'' +
                ", videoType=" + videoType +
                ", videoLike=" + videoLike +
                ", videoPlay=" + videoPlay +
                ", videoCollect=" + videoCollect +
                ", videoCreateTime=" + videoCreateTime +
                '}';
    }
}
