/*
 * One entry of the follow feed, filled by Gson from JSON. The int type field drives the display:
 * getItemType returns it, so a multi-item list adapter using MultiItemEntity picks the row layout
 * from it. The static constants 1 to 4 name the documented type values. The nested Dance, User,
 * Video and Comment classes take the nested JSON objects. A key missing from the JSON leaves its
 * object field null and its number fields 0, so code that reads a nested object must handle null.
 */
package com.fenmeren.wujike.app.bean.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class FollowInfo implements MultiItemEntity {


    /**
     * 关注列表栏目的类型为几种
     * <p>
     * 类型1：普通人评论作品，type=1
     * 类型2：达人评论作品，type = 2
     * 类型3：关注的人上传作品，type=3
     * 类型4：关注的人添加舞种，type=4
     */

    @SerializedName("type")
    private int type;//关注列表栏目类型（1，2…..）

    /**
     * This is a long, so Gson expects a JSON number here. No unit is stated in the code.
     */
    @SerializedName("create_time")

    private long createTime;//时间戳

    /**
     * The JSON key is dance_alone even though the field and class are named dance, so renaming the
     * field is safe but changing the annotation breaks parsing.
     */
    @SerializedName("dance_alone")
    private Dance dance;//次元舞种关联对象

    @SerializedName("user")
    private User user;//关注的人

    @SerializedName("video")
    private Video video;//关注时所拥有的视频

    /**
     * Filled from the comment object. It is null when the JSON has no comment key, so treat it as
     * optional.
     */
    @SerializedName("comment")
    private Comment comment;//评论内容

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Dance getDance() {
        return dance;
    }

    public void setDance(Dance dance) {
        this.dance = dance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }


    /**
     * Constants 1 to 4 line up with the type values in the field's Javadoc. Compare getType or
     * getItemType against these rather than bare numbers.
     */
    public static final int GENERAL_COMMENT = 1;

    public static final int MASTER_COMMENT = 2;

    public static final int UPLOAD_VIDEO = 3;

    public static final int ADD_DANCE_LIST = 4;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps a JSON object whose keys all start with dance_alone_. Note that danceName reads
     * dance_alone_name, so the Java name and the JSON key differ.
     */
    public static class Dance {
        @SerializedName("dance_alone_id")
        private int danceAloneId;
        @SerializedName("dance_alone_name")
        private String danceName;
        @SerializedName("dance_alone_cover")
        private String danceAloneCover;

        public int getDanceAloneId() {
            return danceAloneId;
        }

        public void setDanceAloneId(int danceAloneId) {
            this.danceAloneId = danceAloneId;
        }

        public String getDanceName() {
            return danceName;
        }

        public void setDanceName(String danceName) {
            this.danceName = danceName;
        }

        public String getDanceAloneCover() {
            return danceAloneCover;
        }

        public void setDanceAloneCover(String danceAloneCover) {
            this.danceAloneCover = danceAloneCover;
        }
    }

    /**
     * Maps the followed user's object. The level fields arrive as strings while tors and userId
     * are ints, so Gson expects matching JSON types for each.
     */
    public static class User {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("username")
        private String username;
        /**
         * tors is kept as a plain int exactly as it comes from the JSON key of the same name.
         */
        @SerializedName("tors")
        private int tors;
        @SerializedName("general_level")
        private String generalLevel;
        @SerializedName("teacher_level")
        private String teacherLevel;
        @SerializedName("icon")
        private String icon;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getTors() {
            return tors;
        }

        public void setTors(int tors) {
            this.tors = tors;
        }

        public String getGeneralLevel() {
            return generalLevel;
        }

        public void setGeneralLevel(String generalLevel) {
            this.generalLevel = generalLevel;
        }

        public String getTeacherLevel() {
            return teacherLevel;
        }

        public void setTeacherLevel(String teacherLevel) {
            this.teacherLevel = teacherLevel;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Maps the video object. Ids and the like flag are ints, and the links, cover and title are
     * strings.
     */
    public static class Video {
        @SerializedName("video_id")
        private int videoId;
        @SerializedName("video_href")
        private String videoHref;
        @SerializedName("video_cover")
        private String videoCover;
        /**
         * An int rather than a boolean, so the JSON must send a number here. A true or false value
         * would not parse into it.
         */
        @SerializedName("is_like_video")
        private int isLikeVideo;
        @SerializedName("share_url")
        private String shareUrl;
        @SerializedName("video_title")
        private String videoTitle;

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getVideoHref() {
            return videoHref;
        }

        public void setVideoHref(String videoHref) {
            this.videoHref = videoHref;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public int getIsLikeVideo() {
            return isLikeVideo;
        }

        public void setIsLikeVideo(int isLikeVideo) {
            this.isLikeVideo = isLikeVideo;
        }

    }

    /**
     * Holds only the comment's id and text. Its id defaults to 0 and its text to null when the
     * keys are absent.
     */
    public static class Comment {
        @SerializedName("comment_id")
        private int commentId;
        @SerializedName("comment_content")
        private String commentContent;


        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }
    }


    /**
     * Returns the raw type from the JSON, so the adapter's layout choice follows the server value
     * directly. A value outside 1 to 4 has no matching constant above.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
