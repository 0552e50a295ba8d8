/*
 * Describes one video entry tied to a music id, with user and cover details, mapped by Gson from
 * snake_case keys onto camelCase fields. Getters and setters pass values through untouched.
 * toString renders every field back under its JSON key for logging.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

public class SameMusicListInfo {

    @SerializedName(value = "video_cover")
    private String videoCover;
    /**
     * The collect count, hot_degree and the play count are Strings, not numbers, so ordering by
     * them needs parsing first.
     */
    @SerializedName(value = "video_collect_nums")
    private String videoCollectNums;
    @SerializedName(value = "hot_degree")
    private String hotDegree;
    /**
     * A missing int key such as user_id, music_id, video_id or video_type leaves its field at 0,
     * which looks the same as a real 0.
     */
    @SerializedName(value = "user_id")
    private int userId;
    @SerializedName(value = "music_id")
    private int musicId;
    @SerializedName(value = "user_icon")
    private String userIcon;
    @SerializedName(value = "video_play_nums")
    private String videoPlayNums;
    @SerializedName(value = "video_id")
    private int videoId;
    @SerializedName(value = "username")
    private String username;
    /**
     * video_type is an int here, but SameMusicVideoInfo holds the same key as a String, so values
     * from the two classes need converting before they are compared.
     */
    @SerializedName(value = "video_type")
    private int videoType;

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoCollectNums() {
        return videoCollectNums;
    }

    public void setVideoCollectNums(String videoCollectNums) {
        this.videoCollectNums = videoCollectNums;
    }

    public String getHotDegree() {
        return hotDegree;
    }

    public void setHotDegree(String hotDegree) {
        this.hotDegree = hotDegree;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getVideoPlayNums() {
        return videoPlayNums;
    }

    public void setVideoPlayNums(String videoPlayNums) {
        this.videoPlayNums = videoPlayNums;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Prints each field as key = 'value', quoting ints too, and lists username before video_id;
     * userId 7 and a null icon yield ",user_id = '7'" and ",user_icon = 'null'".
     */
    @Override
    public String toString() {
        return
                "SameMusicListInfo{" +
                        "video_cover = '" + videoCover + '\'' +
                        ",video_collect_nums = '" + videoCollectNums + '\'' +
                        ",hot_degree = '" + hotDegree + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",music_id = '" + musicId + '\'' +
                        ",user_icon = '" + userIcon + '\'' +
                        ",video_play_nums = '" + videoPlayNums + '\'' +
                        ",username = '" + username + '\'' +
                        ",video_id = '" + videoId + '\'' +
                        ",video_type = '" + videoType + '\'' +
                        "}";
    }
}
