// Stand-in for the Aliyun short-video SDK's recording format (com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo),
// which no registry serves. The recorder stand-in writes its files at this width and height; it encodes nothing,
// so codec and crf are not kept.
package com.aliyun.svideo.sdk.external.struct.recorder;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class MediaInfo {
    private int videoWidth;
    private int videoHeight;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
    }

    public void setCrf(int crf) {
    }
}
