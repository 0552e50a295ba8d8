// Stand-in for Aliyun's VOD resume record (com.alibaba.sdk.android.vod.upload.model.ResumeRecord),
// which no registry serves: what the in-tree ResumeCache stores per local file.
package com.alibaba.sdk.android.vod.upload.model;

public class ResumeRecord {
    private String videoID;
    private String md5;
    private String bucket;
    private String object;
    private String endpoint;

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
