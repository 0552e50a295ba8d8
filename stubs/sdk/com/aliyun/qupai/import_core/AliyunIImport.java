// Stand-in for the Aliyun short-video SDK's import interface (com.aliyun.qupai.import_core.AliyunIImport), which no
// registry serves.
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

public interface AliyunIImport {

    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunVideoClip clip);

    /** Writes the project file and returns its path, or null when it cannot be written. */
    String generateProjectConfigure();
}
