package com.alibaba.sdk.android.vod.upload.model;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

/**
 * Describes one upload: the local file, its MD5, the target bucket, object and endpoint, and the
 * video ID.
 */
public class UploadRecord {

    private String videoId;

    private String md5;

    private String filePath;

    private String fileName;

    private String bucket;

    private String object;

    private String endpoint;

    private String uploadUrl;

    private long fileSize;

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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * The federation token is built only when both md5 and videoId are non-null. If either is
     * missing, the plain AK/SK provider is returned and receives only filePath and fileName. fileSize and uploadUrl are passed to neither.
     */
    public OSSCredentialProvider createUploader() {
        if (md5 != null && videoId != null) {
            return new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    return new OSSFederationToken(filePath, fileName, md5, videoId);
                }
            };
        } else {
            return new OSSPlainTextAKSKCredentialProvider(filePath, fileName);
        }
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
