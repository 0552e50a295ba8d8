package com.fenmeren.wujike.api.result.handpick;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *     {
 *         "banner_items": [
 *             {
 *                 "id": 视频编号,
 *                 "music_id": "标题",
 *                 "user_id": "用户标题",
 *                 "video_type": 视频类型 1引导 2舞蹈,
 *                 "video_href": "视频链接",
 *                 "video_cover": "视频封面",
 *                 "video_play_nums": 播放数,
 *                 "video_like_nums": 点赞数,
 *                 "video_collect_nums": 收藏数,
 *                 "video_title": 视频标题,
 *                 "video_introduction": 视频简介,
 *                 "video_upload_time": 上传时间,
 *                 "video_long_time": 视频时长,
 *                 "is_boutique": 是否精品 0否 1是
 *             },
 *             {
 *                 "id": 视频编号,
 *                 "music_id": "标题",
 *                 "user_id": "用户标题",
 *                 "video_type": 视频类型 1引导 2舞蹈,
 *                 "video_href": "视频链接",
 *                 "video_cover": "视频封面",
 *                 "video_play_nums": 播放数,
 *                 "video_like_nums": 点赞数,
 *                 "video_collect_nums": 收藏数,
 *                 "video_title": 视频标题,
 *                 "video_introduction": 视频简介,
 *                 "video_upload_time": 上传时间,
 *                 "video_long_time": 视频时长,
 *                 "is_boutique": 是否精品 0否 1是
 *             }
 *         ],
 *         "list": [
 *             {
 *                 "is_collect": 是否被收藏0否 1是,
 *                 "dance_alone_cover": "舞种封面",
 *                 "comment_nums": 评论数,
 *                 "user_id": 创建者id,
 *                 "collect_nums": 收藏人数,
 *                 "icon": "图标",
 *                 "video_count": 0,
 *                 "dance_alone_introduction": "舞种详情",
 *                 "like_nums": 点赞数,
 *                 "id": id,
 *                 "dance_alone_name": "分类标题",
 *                 "username": "创建者"
 *             }
 *         ],
 *         "has_more": 是否有更多0 没有 1有,
 *     }
 */

/**
 * 精选专辑详情 实体对象
 * @param <T> 视频详情实体
 * @param <F> 舞种实体
 */
public class HandpickDetailInfo<T,F> implements Serializable {
    /**
     * T is the banner video type and F the "list" entry type. Gson keeps them only when parsing
     * with a TypeToken that names both concrete types. Otherwise the lists hold LinkedTreeMap
     * objects and casting an element fails. For Java serialization, T and F must be Serializable
     * too.
     */
    @SerializedName("banner_items")
    private List<T> bannerItems;
    @SerializedName("list")
    private List<F> items;
    /**
     * 0 means no more pages, 1 means more. It is public and has no setter, so only Gson writes it,
     * by reflection.
     */
    @SerializedName("has_more")
    public int has_more;

    public List<T> getBannerItems() {
        return bannerItems;
    }

    public List<F> getItems() {
        return items;
    }

    /**
     * A response without has_more gives 0, which reads as no more pages.
     */
    public int getHas_more() {
        return has_more;
    }

}
