/*
 * Holds one home navigation entry: a dance id, name, colour and sort value, all Strings matched to
 * JSON keys by field name, plus an isSelect flag. setSelect changes that flag in place, and the
 * getters return the stored values unchanged.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HomeNavBean implements Serializable {

    /**
     * dance_id : 1
     * dance_name :  舞种名称
     * dance_color :   颜色
     * user_dance_sort :  排序大小，正序
     */
    private String dance_id;
    private String dance_name;
    private String dance_color;
    /**
     * The sample gives this as an ascending sort value; as a String, numeric order requires
     * parsing.
     */
    private String user_dance_sort;
    @Expose
    private boolean isSelect;

    public String getDance_color() {
        return dance_color;
    }

    public String getDance_id() {
        return dance_id;
    }

    public void setDance_id(String dance_id) {
        this.dance_id = dance_id;
    }

    public String getDance_name() {
        return dance_name;
    }

    public void setDance_name(String dance_name) {
        this.dance_name = dance_name;
    }

    public String getUser_dance_sort() {
        return user_dance_sort;
    }

    public void setUser_dance_sort(String user_dance_sort) {
        this.user_dance_sort = user_dance_sort;
    }

    public void setDance_color(String dance_color) {
        this.dance_color = dance_color;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
