/*
 * Serves thumbnails for one source from a disk cache and a one-thread loader, tracking progress in
 * a status counter: the constructor starts the executor (1), setSourcePath opens the disk cache
 * (2), prepare marks it ready (3) and release tears down (0). For each requested time,
 * fetchThumbnails either posts a cached bitmap to the main thread or records a pending request and
 * queues a load task.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Log;

import com.aliyun.common.utils.MD5Util;
import com.aliyun.sys.AlivcSdkCore;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageThumbnailWrapper extends ThumbnailCache {
    static final String TAG = ImageThumbnailWrapper.class.getName();
    Rect displayRect = new Rect();

    private ThreadPoolExecutor executor = null;

    DiskCache diskCache = null;


    private Looper looper = null;

    /**
     * Image Thumbnail capture
     */
    public ImageThumbnailWrapper(Looper looper) {
        this.looper = looper;
        startExecutor();
    }


    /**
     * Create the single-thread executor that loads thumbnails
     *
     * @return Status code, 0: success
     */
    public int startExecutor() {
        // One core thread, one maximum thread and an unbounded queue make load tasks run one at a
        // time in submission order, so AbortPolicy only rejects tasks submitted after shutdown.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThumbnailThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        status = 1;
        return 0;
    }

    /**
     * Set timeline display area size
     *
     * @return Status code, 0: success
     */
    public int setSize(int width, int height) {
        // An assert is only evaluated when assertions are enabled, so in normal runs it does not
        // block calls made in another status.
        assert status == 1;
        params.setWidth(width);
        params.setHeight(height);
        return 0;
    }


    @Override
    public int setDisplayRect(int width, int x, int y, int rectw, int recth) {
        assert status == 1;
        // Stores the rectangle as edges: x=10 and rectw=100 give left 10 and right 110.
        displayRect.left = x;
        displayRect.right = x + rectw;
        displayRect.top = y;
        displayRect.bottom = y + recth;
        return 0;
    }

    @Override
    public int setSourcePath(String sourcePath) {
        status = 2;
        // Each source gets a directory under the SDK directory named by the MD5 of its path, so
        // the same path reopens the same cache.
        StringBuilder sb = new StringBuilder(AlivcSdkCore.sdkDir);
        sb.append(File.separator).append("aliyun_svideo_files/thumbnails").append(File.separator)
        .append(MD5Util.getMD5(sourcePath));
        diskCache = new DiskCache(sb.toString(), looper);
        return 0;
    }

    @Override
    public int prepare() {
        status = 3;
        return 0;
    }

    @Override
    public int fetchThumbnails(long timeBase,
                               List<Long> picTimes,
                               ThumbnailEngine.FrameCallback mDisplayCallback,
                               long frameOffset) {
        if (picTimes.size() > 0) {
            Bitmap bitmap;
            for (Long picTime : picTimes) {
                Log.d(TAG, "addPicTime " + picTime);
                // diskCache is only set by setSourcePath, so this fails on a null cache if that
                // was never called.
                bitmap = diskCache.getBitmap(0);
                if (bitmap != null) {
                    // Tracked so that release can recycle it.
                    bitmaps.add(bitmap);
                    mainHandler.post(new CachedThumbnailTask(this, picTime, mDisplayCallback, bitmap, timeBase,
                            frameOffset));
                } else {
                    // not cached yet: queue the request and load it on the executor
                    addPendingRequest(timeBase + picTime, this.new PendingRequest(timeBase, mDisplayCallback, 0));
                    // The pending key is timeBase plus picTime, e.g. 2000 + 500 = 2500; one load
                    // task is queued per miss.
                    executor.execute(new FetchThumbnailTask(this));
                }
            }
        }
        return 0;
    }

    @Override
    public int release() {
        if (executor != null) {
            // Queued loads are dropped and the running one interrupted before the disk cache
            // closes; super.release then recycles the tracked bitmaps.
            executor.getQueue().clear();
            executor.shutdownNow();
            executor = null;
        }

        if (diskCache != null) {
            diskCache.close();
        }
        super.release();
        status = 0;
        return 0;
    }


    public class ThumbnailThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("ImageThumbnailWrapper Thread");
            return t;
        }
    }

}
