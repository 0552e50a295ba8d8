/*
 * Holds the fixed recording settings as shared static constants: HD video quality, hardware H.264
 * encoding and a FILL display mode, read without creating an instance.
 */
package com.fenmeren.wujike.recorder;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class RecorderConfig {
    //视频质量
    public static final VideoQuality quality = VideoQuality.HD;

    //编码算法
    public static final VideoCodecs codecs = VideoCodecs.H264_HARDWARE;

    //视频显示比列
    public static final VideoDisplayMode displayMode = VideoDisplayMode.FILL;

}
