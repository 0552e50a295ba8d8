package com.alibaba.sdk.android.vod.upload.model;

/**
 * Holds local file data, upload status and the metadata applied to the video after upload. The
 * setters do no checks, so any string may be null and fileSize is 0 until set.
 */
public class UploadVideoInfo {

    /**
     * 上传后的视频标题
     */
    private String title;

    /**
     * 是否支持断点续传
     */
    private boolean resumable;

    /**
     * 本地文件路径
     */
    private String filePath;

    /**
     * 本地文件名称
     */
    private String fileName;

    /**
     * 本地文件大小
     */
    private long fileSize;

    /**
     * 上传状态
     */
    private UploadStatus status;

    /**
     * 上传后的视频描述信息
     */
    private String description;

    /**
     * 上传后的视频封面信息
     */
    private String coverUrl;

    /**
     * 上传后的视频标签信息
     */
    private String tags;

    /**
     * 上传后的视频分类信息
     */
    private String category;

    /**
     * 上传后的视频区域
     */
    private String region;

    /**
     * 上传地址信息
     */
    private String uploadAddress;

    /**
     * 目标文件类型
     */
    private String mimeType;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Kept exactly as given. Nothing here parses or validates it.
     */
    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns only the stored flag. It does not consult ResumeCache or compare file MD5s.
     */
    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Not read from disk. It stays 0 unless setFileSize was called.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
