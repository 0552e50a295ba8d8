// Stand-in for the Aliyun short-video SDK's thumbnail engine (com.aliyun.svideo.sdk.external.thumbnail.DefaultThumbnailEngine),
// which no registry serves. It runs the in-tree ImageThumbnailWrapper, whose frames are plain solid bitmaps
// (FetchThumbnailTask) delivered on the main thread. Times are in milliseconds.
package com.aliyun.svideo.sdk.external.thumbnail;

import android.os.Looper;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

import java.util.ArrayList;
import java.util.List;

class DefaultThumbnailEngine implements ThumbnailEngine {
    private final ImageThumbnailWrapper wrapper = new ImageThumbnailWrapper(Looper.getMainLooper());

    @Override
    public int init(int timelineWidth, int height, Gravity gravity, VideoDisplayMode mode, int frameThickness) {
        ThumbnailParams params = wrapper.getParams();
        params.setWidth(timelineWidth);
        params.setHeight(height);
        params.setGravity(gravity);
        params.setDisplayMode(mode);
        return 0;
    }

    @Override
    public int setSourcePath(String path) {
        wrapper.getParams().setSourcePath(path);
        return wrapper.setSourcePath(path);
    }

    @Override
    public int loadFrames(String sourcePath, long startTime, long endTime, long timeBase) {
        setSourcePath(sourcePath);
        ThumbnailParams params = wrapper.getParams();
        params.setStartTime(startTime);
        params.setEndTime(endTime);
        params.setTimeBase(timeBase);
        return wrapper.prepare();
    }

    @Override
    public int requestFrames(long[] timeList, FrameCallback callback) {
        List<Long> times = new ArrayList<Long>();
        for (long time : timeList) {
            times.add(time);
        }
        return wrapper.fetchThumbnails(wrapper.getParams().getTimeBase(), times, callback, 0);
    }

    @Override
    public void stop() {
        wrapper.release();
    }

    @Override
    public long getTotalDuration() {
        AliyunMediaExtractor extractor = new AliyunMediaExtractor();
        extractor.setDataSource(wrapper.getParams().getSourcePath());
        return extractor.getVideoDuration();
    }
}
