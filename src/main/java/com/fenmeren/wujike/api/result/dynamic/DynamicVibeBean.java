package com.fenmeren.wujike.api.result.dynamic;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 动态列表的一项：type 1 为图文，2 竖屏视频，3 横屏视频（即列表的 item type）
 */
public class DynamicVibeBean implements MultiItemEntity {
    private int type;
    private ItemBean item;

    public int getType() {
        return type;
    }

    public ItemBean getItem() {
        return item;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public static class ItemBean {
        private int id;
        private String content;
        private String share_href;
        private ArrayList<String> images;
        private long created_time;
        private int like_nums;
        private int comment_nums;
        private int is_like;
        private int is_collect;
        private UserBean user;
        private VideoBean video;
        @SerializedName("activity")
        private ActivityBean activityBean;
        public int likeNum;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getShare_href() {
            return share_href;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public long getCreated_time() {
            return created_time;
        }

        public int getLike_nums() {
            return like_nums;
        }

        public void setLike_nums(int like_nums) {
            this.like_nums = like_nums;
        }

        public int getComment_nums() {
            return comment_nums;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public UserBean getUser() {
            return user;
        }

        public VideoBean getVideo() {
            return video;
        }

        public ActivityBean getActivityBean() {
            return activityBean;
        }
    }

    public static class UserBean {
        private int id;
        private String username;
        private String icon;
        private int is_follow;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getIcon() {
            return icon;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }

    public static class VideoBean {
        private int video_id;
        private String video_cover;
        private String video_href;
        private int dance_id;
        private String dance_name;

        public int getVideo_id() {
            return video_id;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_href() {
            return video_href;
        }

        public int getDance_id() {
            return dance_id;
        }

        public String getDance_name() {
            return dance_name;
        }
    }

    public static class ActivityBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
