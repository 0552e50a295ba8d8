// Stand-in for the Aliyun short-video SDK's output settings (com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam),
// which no registry serves. The stand-ins render nothing, so only the output size is kept (in the import's project).
package com.aliyun.svideo.sdk.external.struct.common;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class AliyunVideoParam {
    private final int outputWidth;
    private final int outputHeight;

    private AliyunVideoParam(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public static class Builder {
        private int outputWidth;
        private int outputHeight;

        public Builder outputWidth(int outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        public Builder outputHeight(int outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        public Builder frameRate(int frameRate) {
            return this;
        }

        public Builder gop(int gop) {
            return this;
        }

        public Builder bitrate(int bitrate) {
            return this;
        }

        public Builder scaleMode(VideoDisplayMode scaleMode) {
            return this;
        }

        public Builder videoQuality(VideoQuality videoQuality) {
            return this;
        }

        public Builder videoCodec(VideoCodecs videoCodec) {
            return this;
        }

        public AliyunVideoParam build() {
            return new AliyunVideoParam(outputWidth, outputHeight);
        }
    }
}
