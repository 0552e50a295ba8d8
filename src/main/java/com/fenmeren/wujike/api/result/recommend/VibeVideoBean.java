/*
 * Plain holder for one video entry, keeping a cover string and a link string behind getter and
 * setter pairs, with no logic or checks of its own.
 */
package com.fenmeren.wujike.api.result.recommend;

/**
 * 社区 -精选-视频
 */

public class VibeVideoBean {
    private String video_cover;
    private String video_href;

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getVideo_href() {
        return video_href;
    }

    public void setVideo_href(String video_href) {
        this.video_href = video_href;
    }
}
