// Stand-in for the Aliyun short-video SDK's recorder (com.aliyun.recorder.AliyunRecorderCreator), which no registry
// serves. The camera device and encoder are not rebuilt: the recorder shows no preview and sends no frames. A part
// lasts from startRecording to stopRecording by android.os.SystemClock (cut at the clip manager's maximum) and is
// kept as an MP4 file of that length, the MediaInfo size and the set rotation, with no frames (Mp4File), in
// StorageUtils' folder; finishRecording writes such a file of the parts' total length to the output path.
// onProgress (every 100 ms), onMaxDuration, onFinish, onInitReady and onDrawReady come on the recorder's thread,
// onComplete on the main thread.
package com.aliyun.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.common.media.Mp4File;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class AliyunRecorderCreator {

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new Recorder(context);
    }

    private static class Recorder implements AliyunIRecorder {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Clips clips = new Clips();
        private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "AliyunRecorder");
                thread.setDaemon(true);
                return thread;
            }
        });
        private RecordCallback callback;
        private CameraType camera = CameraType.BACK;
        private MediaInfo mediaInfo = new MediaInfo();
        private int rotation;
        private String outputPath;
        private boolean initReported;
        private boolean recording;
        private long partStart;
        private ScheduledFuture<?> progressTask;

        Recorder(Context context) {
            this.context = context;
        }

        @Override
        public void setDisplayView(SurfaceView view) {
        }

        @Override
        public void setOnFrameCallback(OnFrameCallBack callback) {
        }

        @Override
        public void setRecordCallback(RecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public AliyunIClipManager getClipManager() {
            return clips;
        }

        @Override
        public int getCameraCount() {
            return 2;
        }

        @Override
        public void setCamera(CameraType type) {
            camera = type;
        }

        @Override
        public int switchCamera() {
            camera = camera == CameraType.BACK ? CameraType.FRONT : CameraType.BACK;
            return camera.getType();
        }

        // The stand-in has no light, focus or beauty to set, and encodes nothing.
        @Override
        public void setLight(FlashType type) {
        }

        @Override
        public void setFocusMode(int mode) {
        }

        @Override
        public void setFocus(float x, float y) {
        }

        @Override
        public void setBeautyStatus(boolean on) {
        }

        @Override
        public void setBeautyLevel(int level) {
        }

        @Override
        public void setGop(int gop) {
        }

        @Override
        public void setVideoBitrate(int bitrate) {
        }

        @Override
        public void setVideoQuality(VideoQuality quality) {
        }

        @Override
        public void setMute(boolean mute) {
        }

        @Override
        public void setMediaInfo(MediaInfo info) {
            mediaInfo = info;
        }

        @Override
        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        @Override
        public void setOutputPath(String path) {
            outputPath = path;
        }

        @Override
        public void startPreview() {
            if (!initReported) {
                initReported = true;
                thread.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onInitReady();
                        callback.onDrawReady();
                    }
                });
            }
        }

        @Override
        public void stopPreview() {
        }

        @Override
        public synchronized void startRecording() {
            if (recording) {
                return;
            }
            recording = true;
            partStart = SystemClock.elapsedRealtime();
            progressTask = thread.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    long duration;
                    boolean full;
                    synchronized (Recorder.this) {
                        if (!recording) {
                            return;
                        }
                        duration = SystemClock.elapsedRealtime() - partStart;
                        full = clips.max > 0 && clips.getDuration() + duration >= clips.max;
                    }
                    callback.onProgress(duration);
                    if (full) {
                        callback.onMaxDuration();
                        endPart();
                    }
                }
            }, 100, 100, TimeUnit.MILLISECONDS);
        }

        @Override
        public void stopRecording() {
            endPart();
        }

        @Override
        public synchronized void cancelRecording() {
            if (recording) {
                recording = false;
                progressTask.cancel(false);
            }
        }

        private void endPart() {
            long duration;
            synchronized (this) {
                if (!recording) {
                    return;
                }
                recording = false;
                progressTask.cancel(false);
                duration = SystemClock.elapsedRealtime() - partStart;
                if (clips.max > 0) {
                    duration = Math.min(duration, clips.max - clips.getDuration());
                }
            }
            boolean valid = duration > 0;
            if (valid) {
                try {
                    File dir = new File(StorageUtils.getIndividualCacheDirectory(context), "parts");
                    dir.mkdirs();
                    File part = File.createTempFile("part", ".mp4", dir);
                    Mp4File.write(part.getPath(), mediaInfo.getVideoWidth(), mediaInfo.getVideoHeight(), rotation, duration);
                    clips.add(part.getPath(), duration);
                } catch (IOException e) {
                    valid = false;
                }
            }
            final boolean validClip = valid;
            final long clipDuration = valid ? duration : 0;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(validClip, clipDuration);
                }
            });
        }

        @Override
        public void finishRecording() {
            final String path = outputPath;
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Mp4File.write(path, mediaInfo.getVideoWidth(), mediaInfo.getVideoHeight(), rotation,
                                clips.getDuration());
                        callback.onFinish(path);
                    } catch (IOException e) {
                        callback.onError(-1);
                    }
                }
            });
        }

        @Override
        public void destroy() {
            thread.shutdownNow();
        }
    }

    private static class Clips implements AliyunIClipManager {
        private final List<String> paths = new ArrayList<String>();
        private final List<Long> durations = new ArrayList<Long>();
        private int max;
        private int min;

        synchronized void add(String path, long duration) {
            paths.add(path);
            durations.add(duration);
        }

        @Override
        public void setMaxDuration(int maxDuration) {
            max = maxDuration;
        }

        @Override
        public void setMinDuration(int minDuration) {
            min = minDuration;
        }

        @Override
        public int getMaxDuration() {
            return max;
        }

        @Override
        public int getMinDuration() {
            return min;
        }

        @Override
        public synchronized int getDuration() {
            long total = 0;
            for (long duration : durations) {
                total += duration;
            }
            return (int) total;
        }

        @Override
        public synchronized int getPartCount() {
            return paths.size();
        }

        @Override
        public synchronized void deletePart() {
            if (!paths.isEmpty()) {
                new File(paths.remove(paths.size() - 1)).delete();
                durations.remove(durations.size() - 1);
            }
        }

        @Override
        public synchronized void deleteAllPart() {
            while (!paths.isEmpty()) {
                deletePart();
            }
        }

        @Override
        public synchronized List<String> getVideoPathList() {
            return new ArrayList<String>(paths);
        }
    }
}
