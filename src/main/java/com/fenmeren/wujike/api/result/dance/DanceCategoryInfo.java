/*
 * Describes one dance style for pickers and selection lists. None of the six string fields has
 * @SerializedName, so Gson fills them from keys that match their own names. The PickerViewData
 * interface lets a picker show each entry by its dance name.
 */
package com.fenmeren.wujike.api.result.dance;

import com.google.gson.annotations.Expose;
import com.fenmeren.wujike.view.pickview.lib.PickerViewData;

public class DanceCategoryInfo implements PickerViewData {

    private String dance_id;
    private String dance_name;
    private String category_id;
    private String dance_icon;
    private String dance_color;
    private String dance_sort;
    /**
     * Client-side selection flag, false on each new or parsed object until setSelect changes it.
     */
    @Expose
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDance_icon() {
        return dance_icon;
    }

    public void setDance_icon(String dance_icon) {
        this.dance_icon = dance_icon;
    }

    public String getDance_color() {
        return dance_color;
    }

    public void setDance_color(String dance_color) {
        this.dance_color = dance_color;
    }

    public String getDance_sort() {
        return dance_sort;
    }

    public void setDance_sort(String dance_sort) {
        this.dance_sort = dance_sort;
    }


    @Override
    public String getPickerViewText() {
        // The picker shows whatever dance_name holds, so an entry parsed without that key has null
        // text.
        return this.dance_name;
    }
}
