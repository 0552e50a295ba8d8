package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

public interface ThumbnailEngine {
    /**
     * Initialize the Thumbnail Engine
     *
     * @param timelineWidth  Timeline display area width
     * @param height         Timeline display area height
     * @param gravity        Thumbnail alignment
     * @param mode           Video display mode
     * @param frameThickness frame thickness
     * @return Status code
     */
    public int init(int timelineWidth, int height, Gravity gravity, VideoDisplayMode mode, int frameThickness);

    /**
     * Set thumbnail source path
     * @param path source path
     * @return Status code
     */
    public int setSourcePath(String path);


    /**
     * Load the frames of a source
     *
     * @param startTime Thumbnail display start time
     * @param endTime   Thumbnail display end time
     * @param timeBase  Thumbnail time base
     * @return Status code
     */
    public int loadFrames(String sourcePath, long startTime, long endTime, long timeBase);


    /**
     * set display thumbnail list
     *
     * @param timeList: timestamp list to display
     * @param callback; frame callback
     * @return Status code
     */
    public int requestFrames(long[] timeList, FrameCallback callback);

    /**
     * Notify the SDK to clear timeline frame request
     */
    public void stop();


    /**
     * Get the duration of the source
     *
     * @return duration in milliseconds
     */
    public long getTotalDuration();


    /**
     * thumbnail alignment flags
     */
    public enum Gravity {
        /**
         * Each value is a single bit, so flags can be combined with OR, for example TOP | LEFT =
         * 0x06.
         */
        Mediate(0x01),
        TOP(0x02),
        LEFT(0x04),
        RIGHT(0x08),
        BOTTOM(0x10);


        Gravity(int gravity) {
            this.value = gravity;
        }

        int value;
    }

    /**
     * Cached frames from the image wrapper reach this callback on the main thread.
     */
    public interface FrameCallback {
        /**
         * For cached frames, index is (time base + request time - frame offset) / 1000.
         */
        public abstract void onFrameReady(Bitmap bitmap, long index);

        public abstract void onFrameIndex(int index);
    }
}
