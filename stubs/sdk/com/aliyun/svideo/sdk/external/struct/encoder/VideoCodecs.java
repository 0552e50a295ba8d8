// Stand-in for the Aliyun short-video SDK's encoder choice (com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs),
// which no registry serves.
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
