/*
 * Face recognition record of plain fields, each with a getter and a setter. It pairs this app's
 * user id and face photo string with a set of koala-prefixed account values: id, role, name,
 * email, start and end times, and photo ids.
 */
package com.fenmeren.wujike.api.result.user;

/**
 * 人脸识别
 */

public class FaceRecognitionBean {

    /**
     * user_id is an int here, while Token keeps user_id as a String, so code that compares the two
     * must convert one of them.
     */
    private int user_id;//用户ID
    private String user_face_photo;//用户人脸的照片地址
    private int koala_user_id;//考拉侠用户ID
    private int koala_role;//角色
    private String koala_name;//用户名
    private String koala_email;//邮箱
    /**
     * Both time values are ints, so neither can hold anything past Integer.MAX_VALUE.
     */
    private int koala_start_time;//授权开始时间
    private int koala_end_time;//授权结束时间
    /**
     * The photo ids arrive as one string, not a list, and this class does no splitting of it.
     */
    private String koala_photo_ids;//照片ID

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_face_photo() {
        return user_face_photo;
    }

    public void setUser_face_photo(String user_face_photo) {
        this.user_face_photo = user_face_photo;
    }

    public int getKoala_user_id() {
        return koala_user_id;
    }

    public void setKoala_user_id(int koala_user_id) {
        this.koala_user_id = koala_user_id;
    }

    public int getKoala_role() {
        return koala_role;
    }

    public void setKoala_role(int koala_role) {
        this.koala_role = koala_role;
    }

    public String getKoala_name() {
        return koala_name;
    }

    public void setKoala_name(String koala_name) {
        this.koala_name = koala_name;
    }

    public String getKoala_email() {
        return koala_email;
    }

    public void setKoala_email(String koala_email) {
        this.koala_email = koala_email;
    }

    public int getKoala_start_time() {
        return koala_start_time;
    }

    public void setKoala_start_time(int koala_start_time) {
        this.koala_start_time = koala_start_time;
    }

    public int getKoala_end_time() {
        return koala_end_time;
    }

    public void setKoala_end_time(int koala_end_time) {
        this.koala_end_time = koala_end_time;
    }

    public String getKoala_photo_ids() {
        return koala_photo_ids;
    }

    public void setKoala_photo_ids(String koala_photo_ids) {
        this.koala_photo_ids = koala_photo_ids;
    }
}
