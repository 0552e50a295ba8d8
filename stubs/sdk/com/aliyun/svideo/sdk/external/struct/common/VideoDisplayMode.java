// Stand-in for the Aliyun short-video SDK's display mode (com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode),
// which no registry serves.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    FILL,
    SCALE
}
