// Stand-in for the Aliyun short-video SDK's crop settings (com.aliyun.crop.struct.CropParam), which no registry
// serves. The crop stand-in renders nothing, so only the paths and the time range are kept (microseconds).
package com.aliyun.crop.struct;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class CropParam {
    private String inputPath;
    private String outputPath;
    private long startTime;
    private long endTime;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOutputWidth(int outputWidth) {
    }

    public void setOutputHeight(int outputHeight) {
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
    }

    public void setFrameRate(int frameRate) {
    }

    public void setGop(int gop) {
    }

    public void setVideoBitrate(int videoBitrate) {
    }

    public void setQuality(VideoQuality quality) {
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
    }

    public void setFillColor(int fillColor) {
    }

    public void setCrf(int crf) {
    }
}
