/*
 * Holds one comment on a dance piece as Gson maps it. No field has @SerializedName, so each field
 * name matches its JSON key as written under Gson's default naming. Fields whose JSON can be null,
 * a number or a nested structure are typed Object, and callers check the runtime type before
 * casting. Getters and setters pass values through unchanged.
 */
package com.fenmeren.wujike.api.result.other;

/**
 * 评论
 */

public class CommentBean {

    /**
     * id : 1
     * dance_alone_comment_content :  评论内容
     * dance_alone_comment_parent_id : null
     * user_id : 12
     * icon : 头像
     * username : null
     * dance_alone_common_tors : [{"id":340,"cai_id":"题库id","dance_alone_common_tors_type":1,"dance_alone_common_tors_href":"音频链接","dance_alone_common_tors_format":"音频格式","dance_alone_common_tors_size":音频大小","dance_alone_common_tors_min":"音频时长","comment_id":"评论id","dance_alone_comment_id":"独舞评论id","create_time":"创建时间","update_time":"更新时间"}]
     * dance_alone_comment_status : 状态
     * dance_alone_comment_like_nums : 点赞数
     * dance_alone_comment_type : 评论类型
     * dance_alone_id : 独舞id
     * create_time : 创建时间
     */

    private String id;
    /**
     * Comment text, stored as sent.
     */
    private String dance_alone_comment_content;
    /**
     * Null in the sample; as an Object it takes whatever JSON value arrives, and Gson turns a
     * number into a Double.
     */
    private Object dance_alone_comment_parent_id;
    /**
     * Kept as a String although the sample shows the number 12; Gson reads a JSON number into a
     * String field as its text.
     */
    private String user_id;
    private String icon;
    /**
     * Null in the sample, hence Object; a string value arrives as a String.
     */
    private Object username;
    /**
     * Object as well: the audio attachments come as a JSON array, which arrives as a List.
     */
    private Object dance_alone_common_tors;
    /**
     * Typed Object, so a numeric status comes back as a Double, e.g. 1 reads as 1.0.
     */
    private Object dance_alone_comment_status;
    /**
     * Like count as a String; parse it before any arithmetic.
     */
    private String dance_alone_comment_like_nums;
    /**
     * Comment type, typed Object like the status and handled the same way for numbers.
     */
    private Object dance_alone_comment_type;
    /**
     * Id of the dance piece the comment belongs to.
     */
    private String dance_alone_id;
    /**
     * Creation time kept as the raw String from the server.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDance_alone_comment_content() {
        return dance_alone_comment_content;
    }

    public void setDance_alone_comment_content(String dance_alone_comment_content) {
        this.dance_alone_comment_content = dance_alone_comment_content;
    }

    public Object getDance_alone_comment_parent_id() {
        return dance_alone_comment_parent_id;
    }

    public void setDance_alone_comment_parent_id(Object dance_alone_comment_parent_id) {
        this.dance_alone_comment_parent_id = dance_alone_comment_parent_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Object getUsername() {
        return username;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    /**
     * Returns the raw parsed value; its List elements are maps keyed by attachment fields such as
     * dance_alone_common_tors_href.
     */
    public Object getDance_alone_common_tors() {
        return dance_alone_common_tors;
    }

    public void setDance_alone_common_tors(Object dance_alone_common_tors) {
        this.dance_alone_common_tors = dance_alone_common_tors;
    }

    public Object getDance_alone_comment_status() {
        return dance_alone_comment_status;
    }

    public void setDance_alone_comment_status(Object dance_alone_comment_status) {
        this.dance_alone_comment_status = dance_alone_comment_status;
    }

    public String getDance_alone_comment_like_nums() {
        return dance_alone_comment_like_nums;
    }

    public void setDance_alone_comment_like_nums(String dance_alone_comment_like_nums) {
        this.dance_alone_comment_like_nums = dance_alone_comment_like_nums;
    }

    public Object getDance_alone_comment_type() {
        return dance_alone_comment_type;
    }

    public void setDance_alone_comment_type(Object dance_alone_comment_type) {
        this.dance_alone_comment_type = dance_alone_comment_type;
    }

    public String getDance_alone_id() {
        return dance_alone_id;
    }

    public void setDance_alone_id(String dance_alone_id) {
        this.dance_alone_id = dance_alone_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
