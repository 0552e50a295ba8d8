// Stand-in for Aliyun's VOD upload client interface (com.alibaba.sdk.android.vod.upload.VODUploadClient),
// which no registry serves. See VODUploadClientImpl for what it does.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

public interface VODUploadClient {

    void init(VODUploadCallback callback);

    void init(String accessKeyId, String accessKeySecret, String securityToken, String expiration,
              VODUploadCallback callback);

    void clearFiles();

    void addFile(String filePath, String endpoint, String bucket, String object);

    void addFile(String filePath, VodInfo vodInfo);

    void start();

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration);

    void resumeWithAuth(String uploadAuth);
}
