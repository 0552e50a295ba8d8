/*
 * Carries a user's points, gold and two parallel level tracks, each with current experience, level
 * and gap to the next level, as Gson parses them from the keys in @SerializedName. The fields are
 * public and also have getters and setters, and both paths touch the same storage. Nothing is
 * derived here; every value is taken as it appears in the JSON.
 */
package com.fenmeren.wujike.api.result.user;

import com.google.gson.annotations.SerializedName;

public class UserLevelInfo {

    /**
     * user_id : 用户id
     * tors : 舞点
     * gold : 金币
     * teacher_exp : 老师经验
     * teacher_level : 老师等级
     * teacher_next_level_exp : 老师等级差
     * general_exp : 学员经验
     * general_level : 学员等级
     * general_next_level_exp : 学员等级差
     */

    @SerializedName(value = "user_id")
    public String user_id;
    /**
     * tors and gold are Strings, so Gson keeps numeric JSON as text; for example, 1200 becomes
     * "1200".
     */
    @SerializedName(value = "tors")
    public String tors;
    @SerializedName(value = "gold")
    public String gold;
    /**
     * Experience values are floats: a JSON 30 is stored as 30.0f and 12.5 as 12.5f, and a missing
     * key leaves 0.0f.
     */
    @SerializedName(value = "teacher_exp")
    public float teacher_exp;
    /**
     * Levels are ints, so a fractional JSON value such as 2.5 makes Gson throw instead of
     * rounding.
     */
    @SerializedName(value = "teacher_level")
    public int teacher_level;
    @SerializedName(value = "teacher_next_level_exp")
    public float teacher_next_level_exp;
    @SerializedName(value = "general_exp")
    public float general_exp;
    @SerializedName(value = "general_level")
    public int general_level;
    @SerializedName(value = "general_next_level_exp")
    public float general_next_level_exp;

    public float getTeacher_exp() {
        return teacher_exp;
    }

    public void setTeacher_exp(float teacher_exp) {
        this.teacher_exp = teacher_exp;
    }

    public int getTeacher_level() {
        return teacher_level;
    }

    public void setTeacher_level(int teacher_level) {
        this.teacher_level = teacher_level;
    }

    public float getTeacher_next_level_exp() {
        return teacher_next_level_exp;
    }

    public void setTeacher_next_level_exp(float teacher_next_level_exp) {
        this.teacher_next_level_exp = teacher_next_level_exp;
    }

    public float getGeneral_exp() {
        return general_exp;
    }

    public void setGeneral_exp(float general_exp) {
        this.general_exp = general_exp;
    }

    public String getTors() {
        return tors;
    }

    public void setTors(String tors) {
        this.tors = tors;
    }

    public int getGeneral_level() {
        return general_level;
    }

    public void setGeneral_level(int general_level) {
        this.general_level = general_level;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public float getGeneral_next_level_exp() {
        return general_next_level_exp;
    }

    public void setGeneral_next_level_exp(float general_next_level_exp) {
        this.general_next_level_exp = general_next_level_exp;
    }
}
