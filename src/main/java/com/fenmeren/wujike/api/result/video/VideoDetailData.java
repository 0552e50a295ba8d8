package com.fenmeren.wujike.api.result.video;

import java.util.List;

/**
 * 视频详情及更多视频
 */
public class VideoDetailData {
    private VideoBean video;
    private List<MoreVideoListBean> more_video_list;

    public VideoBean getVideo() {
        return video;
    }

    public List<MoreVideoListBean> getMore_video_list() {
        return more_video_list;
    }

    public static class VideoBean {
        private String id;
        private int user_id;
        private String video_type;
        private String video_title;
        private String video_introduction;
        private String video_cover;
        private String video_href;
        private String share_url;
        private int video_like_nums;
        private int video_play_nums;
        private int video_comment_nums;
        private long video_upload_time;
        private int is_like_video;
        private int is_collection;
        private UserBean user;

        public String getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getVideo_type() {
            return video_type;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getVideo_introduction() {
            return video_introduction;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_href() {
            return video_href;
        }

        public String getShare_url() {
            return share_url;
        }

        public int getVideo_like_nums() {
            return video_like_nums;
        }

        public int getVideo_play_nums() {
            return video_play_nums;
        }

        public int getVideo_comment_nums() {
            return video_comment_nums;
        }

        public long getVideo_upload_time() {
            return video_upload_time;
        }

        public int getIs_like_video() {
            return is_like_video;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private String username;
        private String icon;
        private int is_follow;
        private int is_fan;
        private int is_shield;
        private int is_by_shield;

        public String getUsername() {
            return username;
        }

        public String getIcon() {
            return icon;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_fan() {
            return is_fan;
        }

        public int getIs_shield() {
            return is_shield;
        }

        public int getIs_by_shield() {
            return is_by_shield;
        }
    }

    public static class MoreVideoListBean {
        private String id;
        private String video_title;
        private String video_cover;
        private String video_long_time;

        public String getId() {
            return id;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_long_time() {
            return video_long_time;
        }
    }
}
