// Stand-in for the Aliyun short-video SDK's clip display mode (com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode),
// which no registry serves.
package com.aliyun.svideo.sdk.external.struct.common;

public enum AliyunDisplayMode {
    DEFAULT
}
