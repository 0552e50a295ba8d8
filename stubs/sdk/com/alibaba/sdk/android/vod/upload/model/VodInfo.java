// Stand-in for Aliyun's VOD video description (com.alibaba.sdk.android.vod.upload.model.VodInfo),
// which no registry serves. The upload stand-in sends only the file, so these values stay here.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class VodInfo {
    private String title;
    private String desc;
    private boolean isProcess;
    private String coverUrl;
    private List<String> tags;
    private boolean isShowWaterMark;
    private int priority;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsProcess(boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setIsShowWaterMark(boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
