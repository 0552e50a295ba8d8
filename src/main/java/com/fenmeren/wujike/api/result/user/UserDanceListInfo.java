/*
 * Holds one dance group entry from a user's list as Gson maps it from JSON, plus a selection flag
 * that lives only on the client. Each JSON key is bound to its field through @SerializedName, so a
 * field can be renamed without affecting parsing, while changing a key string changes which value
 * is read. The counters arrive as Strings and the ids as ints. Because the class is Serializable,
 * a whole entry, selection flag included, can pass through Java serialization.
 */
package com.fenmeren.wujike.api.result.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDanceListInfo implements Serializable {
    /**
     * id : 1
     * dance_alone_name : 舞团名称
     * dance_alone_cover : 舞团封面
     * dance_alone_introduction : 舞团介绍
     * user_id : 创建人
     * username : 用户昵称
     * icon : 头像
     */

    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "dance_alone_name")
    private String dance_alone_name;
    @SerializedName(value = "dance_alone_cover")
    private String dance_alone_cover;
    @SerializedName(value = "dance_alone_introduction")
    private String dance_alone_introduction;
    /**
     * When this key is missing from the JSON, the int stays at its default of 0, the same value an
     * explicit 0 would give.
     */
    @SerializedName(value = "user_id")
    private int user_id;
    @SerializedName(value = "username")
    private String username;
    @SerializedName(value = "icon")
    private String icon;
    /**
     * The four count fields are Strings, so Gson keeps a JSON number as its text: 12 becomes "12",
     * and callers must parse it before doing arithmetic.
     */
    @SerializedName(value = "video_count")
    private String video_count;
    @SerializedName(value = "collect_nums")
    private String collect_nums;
    @SerializedName(value = "like_nums")
    private String like_nums;
    @SerializedName(value = "comment_nums")
    private String comment_nums;
    @Expose
    private boolean isSelect;

    /**
     * The getter and setter follow the boolean bean pattern, so the property name is select rather
     * than isSelect. Within this class the flag changes only through setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDance_alone_name() {
        return dance_alone_name;
    }

    public void setDance_alone_name(String dance_alone_name) {
        this.dance_alone_name = dance_alone_name;
    }

    public String getDance_alone_cover() {
        return dance_alone_cover;
    }

    public void setDance_alone_cover(String dance_alone_cover) {
        this.dance_alone_cover = dance_alone_cover;
    }

    public String getDance_alone_introduction() {
        return dance_alone_introduction;
    }

    public void setDance_alone_introduction(String dance_alone_introduction) {
        this.dance_alone_introduction = dance_alone_introduction;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getCollect_nums() {
        return collect_nums;
    }

    public void setCollect_nums(String collect_nums) {
        this.collect_nums = collect_nums;
    }

    public String getLike_nums() {
        return like_nums;
    }

    public void setLike_nums(String like_nums) {
        this.like_nums = like_nums;
    }

    public String getComment_nums() {
        return comment_nums;
    }

    public void setComment_nums(String comment_nums) {
        this.comment_nums = comment_nums;
    }
}
