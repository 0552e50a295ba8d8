/*
 * Carries one video's metadata as Gson parses it from keys such as video_href, video_cover and
 * video_upload_time, with several fields renamed on the Java side. It is Serializable and no field
 * is transient, so Java serialization writes every field. Getters and setters pass values through
 * unchanged, and toString dumps every field.
 */
package com.fenmeren.wujike.api.result.main;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视频资料信息类
 */
public class VideoData implements Serializable{

    @SerializedName("id")
    private int id;
    @SerializedName("video_href")
    private String videoHref;  //远程 地址
    /**
     * video_long_time is kept as the String the server sends, not parsed into a number, so any
     * duration arithmetic needs its own parsing.
     */
    @SerializedName("video_long_time")
    private String videoTime;
    /**
     * Held as a String, although the other ids here are ints, matching the quoted value in the
     * handpick sample.
     */
    @SerializedName("user_id")
    private String userId; //用户 Id
    /**
     * Boutique flag, 0 for no and 1 for yes per the handpick sample.
     */
    @SerializedName("is_boutique")
    private int isBoutique;
    @SerializedName("music_id")
    private int musicId;
    @SerializedName("video_title")
    private String videoTitle;
    @SerializedName("video_cover")
    private String videoCover;
    /**
     * Renamed: the JSON key is video_introduction, exposed here as getVideoDetail.
     */
    @SerializedName("video_introduction")
    private String videoDetail; //  视频简介
    /**
     * 1 marks a guide video and 2 a dance video, per the handpick sample.
     */
    @SerializedName("video_type")
    private int videoType;
    @SerializedName("video_like_nums")
    private int videoLike;
    /**
     * Play count kept as a String, unlike the int like and collect counts, so compare or sum it
     * only after parsing.
     */
    @SerializedName("video_play_nums")
    private String videoPlay;
    @SerializedName("video_collect_nums")
    private int videoCollect;
    //视频上传 时间
    @SerializedName("video_upload_time")
    private long videoCreateTime;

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

    @Override
    public String toString() {
        // The label reads RecommendVideoBean. String fields are quoted, while numbers, including
        // videoPlay, are printed bare.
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
