// Stand-in for the Aliyun short-video SDK's media reader (com.aliyun.common.media.AliyunMediaExtractor), which no
// registry serves. It asks android.media.MediaMetadataRetriever first; where the platform gives nothing (no media
// framework on the machine), it reads the values from the file's MP4 header (Mp4File). Duration in milliseconds.
package com.aliyun.common.media;

import android.media.MediaMetadataRetriever;

public class AliyunMediaExtractor {
    private long duration;
    private int width;
    private int height;
    private int rotation;

    public void setDataSource(String path) {
        duration = 0;
        width = 0;
        height = 0;
        rotation = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = Long.parseLong(value);
                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                return;
            }
        } catch (RuntimeException e) {
            // not readable by the platform: try the header below
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        try {
            long[] header = Mp4File.read(path);
            if (header != null) {
                duration = header[0];
                width = (int) header[1];
                height = (int) header[2];
                rotation = (int) header[3];
            }
        } catch (Exception e) {
            // unreadable file: all values stay 0
        }
    }

    public long getVideoDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getVideoRotation() {
        return rotation;
    }

    public void release() {
        // nothing held: setDataSource releases its retriever
    }
}
