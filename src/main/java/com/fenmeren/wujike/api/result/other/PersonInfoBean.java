/*
 * Carries one user's profile as plain values, with a getter and a setter for each field. Nearly
 * every value, counts included, is a String, and region is an untyped Object. With no
 * @SerializedName annotations, any Gson mapping of this class uses the field names themselves as
 * JSON keys. The class is Serializable, so instances can be passed whole.
 */
package com.fenmeren.wujike.api.result.other;

import java.io.Serializable;

public class PersonInfoBean implements Serializable {

    private String level;
    /**
     * Typed as Object, so it accepts whatever structure is assigned or parsed; callers must check
     * its runtime type before casting.
     */
    private Object region;  //国家地区
    private String signature;
    /**
     * Exposed only through getAttention_status and setAttention_status, so a search for an
     * is_attention accessor finds nothing.
     */
    private String is_attention;
    private String sex;
    private String phone;
    private String birthday;
    private String like_count;
    private String id;
    private String tors;
    private String unique_id;  //短视频Id
    /**
     * The count fields here, like fan_count and like_count, are Strings; compared as text, "9"
     * sorts after "10", so parse them before any numeric use.
     */
    private String attention_count;  //关注数
    /**
     * The access token and exp sit on the profile object itself, so serializing or logging a whole
     * instance carries them along.
     */
    private String access_token;
    private String exp;
    private String fan_count;  //粉丝数
    private String username;
    private String icon;


    public String getAttention_status() {
        return is_attention;
    }

    public void setAttention_status(String is_attention) {
        this.is_attention = is_attention;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setRegion(Object region) {
        this.region = region;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setTors(String tors) {
        this.tors = tors;
    }

    public void setFan_count(String fan_count) {
        this.fan_count = fan_count;
    }

    public void setAttention_count(String attention_count) {
        this.attention_count = attention_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExp() {
        return exp;
    }

    public Object getRegion() {
        return region;
    }

    public String getUsername() {
        return username;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }

    public String getLevel() {
        return level;
    }

    public String getTors() {
        return tors;
    }

    public String getFan_count() {
        return fan_count;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getLike_count() {
        return like_count;
    }
}
