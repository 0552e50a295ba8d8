package com.alibaba.sdk.android.vod.upload.model;

import com.alibaba.sdk.android.vod.upload.common.UploadConfig;
import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;

/**
 * 上传文件信息
 */
public class UploadFileInfo {

    /**
     * ResumeCache uses this path as the key for stored resume records.
     */
    private String filePath;

    /**
     * 上传所需要的bucket
     */
    private String bucket;

    /**
     * 上传所需要的endpoint
     */
    private String endpoint;

    /**
     * 上传所需要的object
     */
    private String object;

    /**
     * 配置参数信息
     */
    private UploadConfig config;

    /**
     * 视频上传状态
     */
    private UploadStatus state;

    public UploadConfig getConfig() {
        return config;
    }

    public void setConfig(UploadConfig config) {
        this.config = config;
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

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * True only when filePath, bucket, endpoint and object are all non-empty in the argument and
     * each equals this object's value. config and state are ignored. For example, the same path,
     * bucket and endpoint with a null object gives false, even if both objects are null.
     */
    public boolean matches(UploadFileInfo uploadInfo) {
        if (uploadInfo == null) {
            return false;
        } else if (!StringUtil.isEmpty(uploadInfo.filePath) && uploadInfo.filePath.equals(filePath)) {

            if (!StringUtil.isEmpty(uploadInfo.bucket) && uploadInfo.bucket.equals(bucket)) {
                if (!StringUtil.isEmpty(uploadInfo.endpoint) && uploadInfo.endpoint.equals(endpoint)) {

                    if (!StringUtil.isEmpty(uploadInfo.object) && uploadInfo.object.equals(object)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public UploadStatus getState() {
        return state;
    }

    public void setState(UploadStatus state) {
        this.state = state;
    }
}
