package com.fenmeren.wujike.app.bean.video;

/**
 * 视频评论
 */
public class VideoCommentBean {
    private int id;
    private int user_id;
    private String username;
    private String icon;
    private String comment_content;
    private int reply_user_id;
    private String reply_username;
    private String reply_content;
    private long create_time;
    private int comment_like_nums;
    private boolean is_like;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getComment_content() {
        return comment_content;
    }

    public int getReply_user_id() {
        return reply_user_id;
    }

    public String getReply_username() {
        return reply_username;
    }

    public String getReply_content() {
        return reply_content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getComment_like_nums() {
        return comment_like_nums;
    }

    public void setComment_like_nums(int comment_like_nums) {
        this.comment_like_nums = comment_like_nums;
    }

    public boolean getIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }
}
