/*
 * Holds one video comment as parsed by Gson from JSON, with every field bound to its key through
 * @SerializedName. Each field has a matching getter and setter, so callers can read a parsed
 * comment and also change it. Any key missing from the JSON leaves its string field null or its
 * numeric field 0.
 */
package com.fenmeren.wujike.api.result.video;

import com.google.gson.annotations.SerializedName;

public class VideoMasterCommentBean {
    @SerializedName("id")
    private int id;
    @SerializedName("comment_content")
    private String comment_content;
    /**
     * The parent id is an int read from "comment_parent_id", and it is 0 when the key is absent.
     * Nothing here links a comment to its parent. Callers match this value against the id of other
     * comments.
     */
    @SerializedName("comment_parent_id")
    private int comment_parent_id;
    @SerializedName("comment_status")
    private String comment_status;
    @SerializedName("comment_like_nums")
    private int comment_like_nums;
    @SerializedName("comment_type")
    private String comment_type;
    @SerializedName("content_type")
    private String content_type;
    /**
     * theme_id is a String while the other ids are ints. Comparing it with an int id needs a
     * conversion first, and it is null when absent.
     */
    @SerializedName("theme_id")
    private String theme_id;
    /**
     * Kept as a long so a value beyond the int range fits. It is 0 if the key is missing.
     */
    @SerializedName("create_time")
    private long create_time;
    @SerializedName("user_id")
    private int user_id;
    @SerializedName("icon")
    private String icon;
    @SerializedName("username")
    private String username;
    /**
     * Read from the key "common_tors" as an int, and it defaults to 0.
     */
    @SerializedName("common_tors")
    private int common_tors;
    /**
     * Kept as an int rather than a boolean, so callers test its numeric value. It is 0 when the
     * key is absent.
     */
    @SerializedName("is_like")
    private int is_like;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public int getComment_parent_id() {
        return comment_parent_id;
    }

    public void setComment_parent_id(int comment_parent_id) {
        this.comment_parent_id = comment_parent_id;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public int getComment_like_nums() {
        return comment_like_nums;
    }

    public void setComment_like_nums(int comment_like_nums) {
        this.comment_like_nums = comment_like_nums;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCommon_tors() {
        return common_tors;
    }

    public void setCommon_tors(int common_tors) {
        this.common_tors = common_tors;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
