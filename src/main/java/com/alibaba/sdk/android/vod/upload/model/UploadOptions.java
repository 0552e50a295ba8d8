package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

/**
 * 上传控制选项
 */
public class UploadOptions {

    /**
     * 上传分片大小
     */
    private int partSize;

    /**
     * 是否启用HTTPS
     */
    private boolean useHttps;

    private boolean compressEnabled;

    /**
     * 重试次数
     */
    private Integer retryCount;

    /**
     * 允许选择的文件格式
     */
    private List<String> allowedFormats;

    /**
     * This class has no setters, so every field keeps its default. Lists and strings are null and
     * partSize is 0.
     */
    public List<String> getAllowedFormats() {
        return allowedFormats;
    }

    private String uploadKey;

    public String getUploadKey() {
        return uploadKey;
    }

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Boxed, so it is null when unset. Unboxing it without a null check throws.
     */
    public Integer getRetryCount() {
        return retryCount;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public int getPartSize() {
        return partSize;
    }
}
