package com.fenmeren.wujike.api.result.course;

/**
 * 课程评价下的回复
 */
public class CourseCommentBean {
    private int id;
    private int user_id;
    private String username;
    private String icon;
    private String comment_content;
    private int reply_parent_id;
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

    public int getReply_parent_id() {
        return reply_parent_id;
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

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }
}
