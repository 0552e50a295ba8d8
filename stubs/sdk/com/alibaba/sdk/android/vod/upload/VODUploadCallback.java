// Stand-in for Aliyun's VOD upload callback (com.alibaba.sdk.android.vod.upload.VODUploadCallback),
// which no registry serves. VODUploadClientImpl calls it on its upload thread.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public interface VODUploadCallback {

    void onUploadSucceed(UploadFileInfo info);

    void onUploadFailed(UploadFileInfo info, String code, String message);

    void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize);

    void onUploadStarted(UploadFileInfo info);

    void onUploadTokenExpired();
}
