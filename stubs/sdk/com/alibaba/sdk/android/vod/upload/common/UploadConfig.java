// Stand-in for Aliyun's VOD upload settings (com.alibaba.sdk.android.vod.upload.common.UploadConfig),
// which no registry serves. The in-tree UploadFileInfo only holds a reference to it.
package com.alibaba.sdk.android.vod.upload.common;

public class UploadConfig {
}
