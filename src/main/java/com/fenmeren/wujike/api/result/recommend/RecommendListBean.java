package com.fenmeren.wujike.api.result.recommend;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmeren.wujike.api.result.dynamic.DynamicVibeBean;

import java.util.List;

/**
 * 推荐页的一项：type 决定读取哪一部分
 */
public class RecommendListBean implements MultiItemEntity {
    private int id;
    private int type;
    private String name;
    private DynamicVibeBean timeline;
    private List<BannerListBean> banner_list;
    private List<ActivitiesBean> activity;
    private List<RecommendUserBean> user_list;
    private List<RecommendCourseListBean> class_list;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * RecommendAdapter's row type: a post (type 1) is 10 plus the post's own type (11 图文, 12/13 视频)
     */
    @Override
    public int getItemType() {
        return type == 1 ? 10 + timeline.getType() : type;
    }

    public String getName() {
        return name;
    }

    public DynamicVibeBean getTimeline() {
        return timeline;
    }

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public List<ActivitiesBean> getActivity() {
        return activity;
    }

    public List<RecommendUserBean> getUser_list() {
        return user_list;
    }

    public List<RecommendCourseListBean> getClass_list() {
        return class_list;
    }
}
