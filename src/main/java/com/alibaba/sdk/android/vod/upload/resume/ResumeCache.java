package com.alibaba.sdk.android.vod.upload.resume;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.common.utils.SharedPreferenceUtil;
import com.alibaba.sdk.android.vod.upload.common.utils.ThumbnailGenerator;
import com.alibaba.sdk.android.vod.upload.model.ResumeRecord;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Resume records live in the "OSS_UPLOAD_CONFIG" store, keyed by local file path. A record counts
 * only while the file's current MD5 still matches the one stored with it.
 */
public class ResumeCache {

    /**
     * Weak, so this cache does not keep the Context alive. Once the Context is collected, get()
     * yields null, and that null is passed straight to SharedPreferenceUtil.
     */
    private WeakReference<Context> contextRef;

    public ResumeCache(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Returns the stored video ID only when a record exists and the file content is unchanged.
     * Otherwise it returns null.
     */
    public String getVideoId(String filePath) {
        ResumeRecord uploadRecord = SharedPreferenceUtil.getUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG", filePath);
        OSSLog.logDebug("getResumeableFileInfo1" + uploadRecord);
        if (uploadRecord != null) {
            String md5 = uploadRecord.getMd5();
            File file = new File(filePath);
            if (ThumbnailGenerator.checkFileMd5(md5, file)) {
                return uploadRecord.getVideoID();
            }
        }
        return null;
    }

    /**
     * On a matching record with a non-empty videoID, bucket, object and endpoint are taken from
     * the record so the upload continues at the same target. On a matching record with an empty
     * videoID, nothing changes and nothing is saved.
     */
    public UploadFileInfo prepareResume(UploadFileInfo uploadFileInfo, String videoID) {
        ResumeRecord uploadRecord = SharedPreferenceUtil.getUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG",
                uploadFileInfo.getFilePath());
        OSSLog.logDebug("getResumeableFileInfo1" + uploadRecord);
        if (uploadRecord != null
                && ThumbnailGenerator.checkFileMd5(uploadRecord.getMd5(), new File(uploadFileInfo.getFilePath()))) {
            OSSLog.logDebug("getResumeableFileInfo2");
            if (!TextUtils.isEmpty(videoID)) {
                uploadFileInfo.setBucket(uploadRecord.getBucket());
                uploadFileInfo.setObject(uploadRecord.getObject());
                uploadFileInfo.setEndpoint(uploadRecord.getEndpoint());
            }
        } else {
            OSSLog.logDebug("getResumeableFileInfo3");
            // 存储视频文件信息供断点续传使用
            ResumeRecord newUploadRecord = new ResumeRecord();
            newUploadRecord.setBucket(uploadFileInfo.getBucket());
            newUploadRecord.setEndpoint(uploadFileInfo.getEndpoint());
            newUploadRecord.setObject(uploadFileInfo.getObject());
            newUploadRecord.setMd5(ThumbnailGenerator.calculateMd5(new File(uploadFileInfo.getFilePath())));
            newUploadRecord.setVideoID(videoID);
            // A failed save is only printed, so the upload still proceeds but has no resume point.
            try {
                OSSLog.logDebug("getResumeableFileInfo4");
                SharedPreferenceUtil.saveUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG",
                        uploadFileInfo.getFilePath(), newUploadRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }
            OSSLog.logDebug("getResumeableFileInfo5");
        }
        return uploadFileInfo;
    }

    public boolean isResumable(String filePath) {
        ResumeRecord uploadRecord = SharedPreferenceUtil.getUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG",
                filePath);
        if (uploadRecord == null) {
            return false;
        }
        String md5 = uploadRecord.getMd5();
        File file = new File(filePath);
        boolean isResumable = ThumbnailGenerator.checkFileMd5(md5, file);
        if (isResumable) {
            // Resumable only when the MD5 check and hasUploadInfo both succeed.
            isResumable = SharedPreferenceUtil.hasUploadInfo(contextRef.get(), "OSS_UPLOAD_CONFIG",
                    filePath);
        }
        return isResumable;
    }
}
