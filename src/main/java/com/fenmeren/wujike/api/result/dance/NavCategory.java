/*
 * Represents one navigation category. Gson fills the id, name, color and a user sort string from
 * the server's keys, while three int fields hold values the client sets through their setters. It
 * implements Serializable, so an instance can be passed whole through Java serialization, for
 * example as an Intent extra.
 */
package com.fenmeren.wujike.api.result.dance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NavCategory implements Serializable {
    @SerializedName("dance_id")
    private int danceId;
    @SerializedName("dance_name")
    private String danceName;
    @SerializedName("dance_color")
    private String danceColor;
    @SerializedName("user_dance_sort")
    private String userDanceSort;
    @Expose
    private int resId;
    @Expose
    private int background;
    @Expose
    private int textImg;

    public int getTextImg() {
        return textImg;
    }

    public void setTextImg(int textImg) {
        this.textImg = textImg;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getBackground() {

        return background;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getUserDanceSort() {
        return userDanceSort;
    }

    public void setUserDanceSort(String userDanceSort) {
        this.userDanceSort = userDanceSort;
    }

    public int getDanceId() {
        return danceId;
    }

    public void setDanceId(int danceId) {
        this.danceId = danceId;
    }

    public String getDanceName() {
        return danceName;
    }

    public void setDanceName(String danceName) {
        this.danceName = danceName;
    }

    public String getDanceColor() {
        return danceColor;
    }

    public void setDanceColor(String danceColor) {
        this.danceColor = danceColor;
    }
}
