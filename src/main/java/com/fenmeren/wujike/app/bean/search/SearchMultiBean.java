/*
 * A list row that carries only an item type for a multi-type search list. getItemType returns that
 * type, and the three ITEM_STYLE constants (1 user, 2 topic, 3 video) name the values the adapter
 * matches.
 */
package com.fenmeren.wujike.app.bean.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

public class SearchMultiBean implements MultiItemEntity {

    public static final int ITEM_STYLE_USER = 1;
    public static final int ITEM_STYLE_TOPIC = 2;
    public static final int ITEM_STYLE_VIDEO = 3;

    /**
     * 条目类型
     */
    @Expose
    private int type;

    public SearchMultiBean(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
