/*
 * Describes one module of a handpicked page, with a title, id, paging flag, style number and its
 * list of HandpickDataInfo entries, all filled by Gson. It implements MultiItemEntity, so a
 * multi-type adapter of BaseRecyclerViewAdapterHelper can take getItemType, which is the style_id,
 * to pick the layout for the module.
 */
package com.fenmeren.wujike.api.result.handpick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {
 *         "list": [
 *             {
 *                 "is_collect": 是否被收藏0否 1是,
 *                 "dance_alone_cover": "舞种封面",
 *                 "comment_nums": 评论数,
 *                 "user_id": 创建者id,
 *                 "collect_nums": 收藏人数,
 *                 "icon": "图标",
 *                 "video_count": 视频数,
 *                 "dance_alone_introduction": "舞种详情",
 *                 "like_nums": 点赞数,
 *                 "id": id,
 *                 "dance_alone_name": "分类标题",
 *                 "username": "创建者"
 *             }
 *         ],
 *         "name": "模块标题",
 *         "id": 模块id,
 *         "has_more": 是否有下页 0 没有 1 有,
 *         "style_id": 样式 1精选无banner更多 2精选 3精选无banner...
 *     }
 */
public class ModuleListItem implements MultiItemEntity {
    /**
     * Gson fills this from "list", or from "banner_items" when that key is absent; if a payload
     * carries both, the one read last wins.
     */
    @SerializedName(value = "list", alternate = {"banner_items"})
    private List<HandpickDataInfo> handpickDataInfos; //数据列表，也可取自 banner_items

    @SerializedName("name")
    private String name; //模块标题

    @SerializedName("id")
    private int id; //模块id

    @SerializedName("has_more")
    private int hasMore; //是否有下一页  0无  1有

    /**
     * Also serves as the adapter item type, so each style value the server sends needs a layout
     * registered under the same number; a missing style_id gives 0.
     */
    @SerializedName("style_id")
    private int styleId; //样式 (1,2,3...)  与MultiItemEntity的ItemType相对应

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public int getStyleId() {
        return styleId;
    }

    public List<HandpickDataInfo> getHandpickDataInfos() {
        return handpickDataInfos;
    }

    /**
     * Returns this so the call can be chained, e.g. new
     * ModuleListItem().setHandpickDataInfos(list).
     */
    public ModuleListItem setHandpickDataInfos(List<HandpickDataInfo> handpickDataInfos) {
        this.handpickDataInfos = handpickDataInfos;
        return this;
    }

    @Override
    public String toString() {
        return
                "ModuleListItem{" +
                        "handpickDataInfos = '" + handpickDataInfos + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        ",has_more = '" + hasMore + '\'' +
                        ",style_id = '" + styleId + '\'' +
                        "}";
    }

    @Override
    public int getItemType() {
        // A style_id of 2 gives item type 2, and changing styleId through setStyleId changes the
        // type reported here.
        return styleId;
    }

}
