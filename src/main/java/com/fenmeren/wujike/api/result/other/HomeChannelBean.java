/*
 * Describes one home-page channel as Gson parses it: a dance category with its name, icons,
 * colour, sort value, enable flag and sub-channels. The isSelector flag sits beside the server
 * data and can be changed with setSelector. The other fields mirror JSON keys through
 * @SerializedName. Sub-channels are instances of the inner SubChannelsBean, each with its own id,
 * name and type strings.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeChannelBean implements Serializable {

    /**
     * id : 1
     * dance_name :  舞种名称
     * dance_icon :  图标
     * dance_bg_icon :  背景图
     * dance_word_icon :  舞种文字图
     * color :  颜色
     * sort :  排序
     * is_radio :  是否启用
     * sub_channels : [{"id":13,"name":"女团街舞","type":"street_dance","isSelected":false},{"id":11,"name":"韩舞","type":"dance_korean","isSelected":false},{"id":12,"name":"舞蹈剪辑","type":"dance_editing","isSelected":false}]
     */

    // isSelector：是否选中，默认 false
    @SerializedName("isSelector")
    private boolean isSelector;
    /**
     * Channel id as an int, whereas SubChannelsBean keeps its id as a String.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("dance_name")
    private String dance_name;
    @SerializedName("dance_icon")
    private String dance_icon;
    @SerializedName("dance_bg_icon")
    private String dance_bg_icon;
    @SerializedName("dance_word_icon")
    private String dance_word_icon;
    @SerializedName("color")
    private String color;
    /**
     * Sort order arrives as a String, so sorting numerically needs parsing first; compared as
     * text, "10" sorts before "9".
     */
    @SerializedName("sort")
    private String sort;
    /**
     * Enable flag kept as the server's String rather than a boolean.
     */
    @SerializedName("is_radio")
    private String is_radio;
    /**
     * Null when the key is missing, so check it before iterating.
     */
    @SerializedName("sub_channels")
    private List<SubChannelsBean> sub_channels;

    public boolean isSelector() {
        return isSelector;
    }

    /**
     * Only changes this channel's flag; clearing the other channels when one is chosen is left to
     * the caller.
     */
    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDance_name() {
        return dance_name;
    }

    public void setDance_name(String dance_name) {
        this.dance_name = dance_name;
    }

    public String getDance_icon() {
        return dance_icon;
    }

    public void setDance_icon(String dance_icon) {
        this.dance_icon = dance_icon;
    }

    public String getDance_bg_icon() {
        return dance_bg_icon;
    }

    public void setDance_bg_icon(String dance_bg_icon) {
        this.dance_bg_icon = dance_bg_icon;
    }

    public String getDance_word_icon() {
        return dance_word_icon;
    }

    public void setDance_word_icon(String dance_word_icon) {
        this.dance_word_icon = dance_word_icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_radio() {
        return is_radio;
    }

    public void setIs_radio(String is_radio) {
        this.is_radio = is_radio;
    }

    public List<SubChannelsBean> getSub_channels() {
        return sub_channels;
    }

    public void setSub_channels(List<SubChannelsBean> sub_channels) {
        this.sub_channels = sub_channels;
    }


    /**
     * Sub-channel entry whose id, name and type are all Strings; the isSelected key in the sample
     * has no field here, so Gson skips it.
     */
    public class SubChannelsBean implements Serializable {

        /**
         * id : 13
         * name : 女团街舞
         * type : street_dance
         * isSelected : false
         */
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
