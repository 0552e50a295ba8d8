/*
 * Holds the settings for one thumbnail source as plain mutable fields, with no checks or copying.
 * A ThumbnailCache keeps one instance in its params field, and ImageThumbnailWrapper.setSize
 * writes width and height into it. Values are only stored and returned, so callers must keep them
 * consistent themselves; nothing here is synchronized.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Rect;

import com.aliyun.svideo.sdk.external.struct.MediaType;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

public class ThumbnailParams {
    //Thumbnail origin image parameters
    private MediaType mediaType;
    /**
     * Both times default to 0 until set, and nothing keeps the start at or below the end.
     */
    private long startTime;
    private long endTime;
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private Rect clipRect;

    /**
     * This stays null until setGravity is called, so readers must handle a missing alignment.
     */
    private ThumbnailEngine.Gravity gravity;
    private long timeBase;
    private int quality;
    private String sourcePath;
    /**
     * Defaults to SCALE, so getDisplayMode returns a value even if it was never set.
     */
    private VideoDisplayMode displayMode = VideoDisplayMode.SCALE;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }


    /**
     * These are package-private, so only classes in this package can read or change the time base.
     */
    long getTimeBase() {
        return timeBase;
    }

    void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public ThumbnailEngine.Gravity getGravity() {
        return gravity;
    }

    public void setGravity(ThumbnailEngine.Gravity gravity) {
        this.gravity = gravity;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public VideoDisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(VideoDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
    }

}
