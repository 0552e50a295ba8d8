// Stand-in for Aliyun's VOD upload state type (com.alibaba.sdk.android.vod.upload.model.UploadStatus),
// which no registry serves. The in-tree UploadFileInfo/UploadVideoInfo hold it; nothing names a value.
package com.alibaba.sdk.android.vod.upload.model;

public enum UploadStatus {
}
