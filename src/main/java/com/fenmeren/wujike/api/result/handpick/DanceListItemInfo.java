/*
 * Holds one dance-style entry from a handpicked album's detail list as Gson parses it, with each
 * private field bound to its snake_case JSON key through @SerializedName. Callers read values
 * through the getters and may overwrite them with the setters. No method validates a field or
 * links one field to another. toString prints every field under its JSON key name for logging.
 */
package com.fenmeren.wujike.api.result.handpick;

import com.google.gson.annotations.SerializedName;

/**
 * 精选专辑详情数据列表中的舞种列表项
 * {
 *         "is_collect": 是否被收藏0否 1是,
 *         "dance_alone_cover": "舞种封面",
 *         "comment_nums": 评论数,
 *         "user_id": 创建者id,
 *         "collect_nums": 收藏人数,
 *         "icon": "图标",
 *         "video_count": 视频数,
 *         "dance_alone_introduction": "舞种详情",
 *         "like_nums": 点赞数,
 *         "id": id,
 *         "dance_alone_name": "分类标题",
 *         "username": "创建者"
 *     }
 */
public class DanceListItemInfo {
    /**
     * 0 means not collected and 1 means collected, per the sample above; a missing key leaves the
     * Java default 0.
     */
    @SerializedName("is_collect")
    private int isCollect;
    @SerializedName("dance_alone_cover")
    private String danceAloneCover;
    /**
     * Counts are plain ints; when the key is absent Gson leaves them at 0.
     */
    @SerializedName("comment_nums")
    private int commentNums;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("collect_nums")
    private int collectNums;
    @SerializedName("icon")
    private String icon;
    @SerializedName("video_count")
    private int videoCount;
    @SerializedName("dance_alone_introduction")
    private String danceAloneIntroduction;
    @SerializedName("like_nums")
    private int likeNums;
    /**
     * Identifier of the dance style itself, distinct from userId, which identifies the creator.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("dance_alone_name")
    private String danceAloneName;
    @SerializedName("username")
    private String username;

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * Only stores the flag and leaves collectNums as it was, so a caller that toggles collection
     * must update the count separately.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getDanceAloneCover() {
        return danceAloneCover;
    }

    public void setDanceAloneCover(String danceAloneCover) {
        this.danceAloneCover = danceAloneCover;
    }

    public int getCommentNums() {
        return commentNums;
    }

    public void setCommentNums(int commentNums) {
        this.commentNums = commentNums;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCollectNums() {
        return collectNums;
    }

    /**
     * Stored as given, so a caller adding a collect passes getCollectNums() + 1 itself.
     */
    public void setCollectNums(int collectNums) {
        this.collectNums = collectNums;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getDanceAloneIntroduction() {
        return danceAloneIntroduction;
    }

    public void setDanceAloneIntroduction(String danceAloneIntroduction) {
        this.danceAloneIntroduction = danceAloneIntroduction;
    }

    public int getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(int likeNums) {
        this.likeNums = likeNums;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDanceAloneName() {
        return danceAloneName;
    }

    public void setDanceAloneName(String danceAloneName) {
        this.danceAloneName = danceAloneName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Output starts with the label DanceListInfo, and every value, numbers included, is
        // wrapped in single quotes, e.g. ,id = '7'.
        return
                "DanceListInfo{" +
                        "is_collect = '" + isCollect + '\'' +
                        ",dance_alone_cover = '" + danceAloneCover + '\'' +
                        ",comment_nums = '" + commentNums + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",collect_nums = '" + collectNums + '\'' +
                        ",icon = '" + icon + '\'' +
                        ",video_count = '" + videoCount + '\'' +
                        ",dance_alone_introduction = '" + danceAloneIntroduction + '\'' +
                        ",like_nums = '" + likeNums + '\'' +
                        ",id = '" + id + '\'' +
                        ",dance_alone_name = '" + danceAloneName + '\'' +
                        ",username = '" + username + '\'' +
                        "}";
    }
}
