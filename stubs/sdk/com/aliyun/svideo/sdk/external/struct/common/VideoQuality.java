// Stand-in for the Aliyun short-video SDK's quality level (com.aliyun.svideo.sdk.external.struct.common.VideoQuality),
// which no registry serves.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    HD
}
