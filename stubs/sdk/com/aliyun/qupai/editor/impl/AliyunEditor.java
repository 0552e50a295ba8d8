// Stand-in for the Aliyun short-video SDK's editor (AliyunIEditor), which no registry serves. The SDK's renderer is
// not rebuilt: the editor shows nothing and applies no effect. It keeps a playback clock over the first clip of the
// project (or over the video file it was given), reporting progress every 100 ms and the end through the
// EditorCallBack on its own thread, and compose copies that clip's source file to the output, reporting progress
// and completion through the AliyunIComposeCallBack on a compose thread. Times are in microseconds.
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.common.media.AliyunMediaExtractor;
import com.aliyun.common.utils.FileUtils;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

class AliyunEditor implements AliyunIEditor {
    private static final long TICK_US = 100000;

    private final String path;
    private final EditorCallBack callback;
    private String source;
    private long duration;
    private int width;
    private int height;
    private long position;
    private boolean playing;
    private ScheduledExecutorService clock;
    private volatile boolean composeCancelled;

    AliyunEditor(String path, EditorCallBack callback) {
        this.path = path;
        this.callback = callback;
    }

    /**
     * Returns 0, or -1 when the project or video file cannot be read.
     */
    @Override
    public int init(SurfaceView view, Context context) {
        AliyunMediaExtractor extractor = new AliyunMediaExtractor();
        long start = 0;
        long end = 0;
        try {
            if (path.endsWith(".json")) {
                Scanner scanner = new Scanner(new File(path), "UTF-8").useDelimiter("\\A");
                JSONObject project = new JSONObject(scanner.next());
                scanner.close();
                JSONObject clip = project.getJSONArray("clips").getJSONObject(0);
                source = clip.getString("source");
                start = clip.getLong("start");
                end = clip.getLong("end");
                width = project.getInt("width");
                height = project.getInt("height");
            } else {
                source = path;
            }
        } catch (IOException e) {
            return -1;
        } catch (JSONException e) {
            return -1;
        }
        if (!new File(source).isFile()) {
            return -1;
        }
        extractor.setDataSource(source);
        if (width <= 0 || height <= 0) {
            width = extractor.getVideoWidth();
            height = extractor.getVideoHeight();
        }
        duration = (end > start ? end - start : extractor.getVideoDuration() - start) * 1000;
        clock = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "AliyunEditor clock");
                thread.setDaemon(true);
                return thread;
            }
        });
        clock.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, TICK_US, TICK_US, TimeUnit.MICROSECONDS);
        return 0;
    }

    private void tick() {
        long now;
        boolean ended;
        synchronized (this) {
            if (!playing) {
                return;
            }
            position = Math.min(position + TICK_US, duration);
            now = position;
            ended = position >= duration;
            playing = !ended;
        }
        callback.onPlayProgress(now, now);
        if (ended) {
            callback.onEnd(0);
        }
    }

    @Override
    public void setDisplayView(SurfaceView view) {
    }

    @Override
    public void setDisplayMode(VideoDisplayMode mode) {
    }

    @Override
    public void setVolume(int volume) {
    }

    @Override
    public void setFillBackgroundColor(int color) {
    }

    @Override
    public synchronized void play() {
        playing = true;
    }

    @Override
    public synchronized void pause() {
        playing = false;
    }

    @Override
    public synchronized void resume() {
        playing = true;
    }

    @Override
    public synchronized void replay() {
        position = 0;
        playing = true;
    }

    @Override
    public synchronized void stop() {
        position = 0;
        playing = false;
    }

    @Override
    public synchronized void seek(long time) {
        position = Math.max(0, Math.min(time, duration));
    }

    @Override
    public synchronized boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public void applyFilter(EffectBean effect) {
    }

    @Override
    public void clearAllAnimationFilter() {
    }

    @Override
    public void saveEffectToLocal() {
    }

    @Override
    public void compose(AliyunVideoParam param, final String outputPath, final AliyunIComposeCallBack composeCallBack) {
        composeCancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    composeCallBack.onComposeError(-1);
                    return;
                }
                try {
                    boolean done = FileUtils.copy(source, outputPath, new FileUtils.CopyListener() {
                        @Override
                        public boolean isCancelled() {
                            return composeCancelled;
                        }

                        @Override
                        public void onProgress(int percent) {
                            composeCallBack.onComposeProgress(percent);
                        }
                    });
                    if (done) {
                        composeCallBack.onComposeCompleted();
                    }
                } catch (IOException e) {
                    composeCallBack.onComposeError(-1);
                }
            }
        }, "AliyunEditor compose").start();
    }

    @Override
    public void cancelCompose() {
        composeCancelled = true;
    }

    @Override
    public void onDestroy() {
        if (clock != null) {
            clock.shutdownNow();
        }
    }
}
