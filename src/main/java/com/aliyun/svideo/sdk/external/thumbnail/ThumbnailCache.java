package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Base for thumbnail sources. Subclasses advance status through the stages that isReady() and
 * isPrepared() test, and deliver frames to callbacks.
 */
public abstract class ThumbnailCache {

    protected ThumbnailParams params = new ThumbnailParams();
    /**
     * Lifecycle stage: 2 or more means a source path is set, 3 or more means ready. Release in the
     * image wrapper resets it to 0.
     */
    protected int status = 0;

    /**
     * Keyed by request time. Each key holds every request waiting for that frame, so duplicate
     * times share one list.
     */
    protected Hashtable<Long, List<PendingRequest>> pendingRequests = new Hashtable<Long, List<PendingRequest>>();

    /**
     * Bitmaps handed to callbacks. release() recycles them, so callers must not draw them
     * afterwards.
     */
    protected List<Bitmap> bitmaps = Collections.synchronizedList(new ArrayList<Bitmap>());
    /**
     * Frame callbacks are posted here so that they run on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Recycle all cached bitmaps and clear the pending requests.
     *
     * @return Status code, 0: success
     */
    public int release() {
        synchronized (bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            // A failure recycling one bitmap is logged, and the remaining bitmaps are still
            // recycled.
            try {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Throwable e) {
                Log.e("AliYunLog", "Recycle bitmap[" + bitmap + "] failed!", e);
            }
        }
        // Cleared after recycling, so no recycled bitmap stays reachable from the list.
        bitmaps.clear();
        }
        pendingRequests.clear();
        return 0;
    }

    /**
     * Query the readiness status of the Thumbnail Engine.
     *
     * @return Readiness status: true = ready, false = not ready.
     */
    public boolean isReady() {
        return this.status >= 3;
    }

    /**
     * Check if the source path is already set
     *
     * @return true if source path is set, false if not.
     */
    public boolean isPrepared() {
        return this.status >= 2;
    }

    /**
     * get some parameter which engine used
     */
    public ThumbnailParams getParams() {
        return params;
    }

    /**
     * Add pending picTime request.
     *
     * @param picTime Thumbnail Time
     * @param info    PendingRequest instance
     */
    protected void addPendingRequest(Long picTime, PendingRequest info) {
        // Locks the whole table so the lookup, the creation of a new list and the add happen as
        // one step. The per-time ArrayList is not synchronized on its own.
        synchronized (pendingRequests) {
            List<PendingRequest> pendingRequest = pendingRequests.get(picTime);
            if (pendingRequest == null) {
                pendingRequest = new ArrayList<>();
                pendingRequests.put(picTime, pendingRequest);
            }
            pendingRequest.add(info);
        }
    }

    /**
     * Remove and return the pending requests of a thumbnail time
     *
     * @param picTime Thumbnail Time
     * @return pending requests, or null if there are none
     */
    public List<PendingRequest> removePendingRequests(Long picTime) {
        // Uses the same lock as addPendingRequest, so a request is either in the returned list or
        // added to a fresh one.
        synchronized (pendingRequests) {
            return pendingRequests.remove(picTime);
        }
    }

    /**
     * One waiting callback, with the time base it was requested under.
     */
    class PendingRequest {
        long baseTime;
        long time;
        ThumbnailEngine.FrameCallback callback;

        public PendingRequest(long baseTime, ThumbnailEngine.FrameCallback callback, long time) {
            this.baseTime = baseTime;
            this.callback = callback;
            this.time = time;
        }

    }

    /**
     * Set resource path.
     *
     * @param sourcePath source path
     * @return Status code, 0: success
     */
    public abstract int setSourcePath(String sourcePath);

    /**
     * Prepare before preloading.
     *
     * @return Status code, 0: success
     */
    public abstract int prepare();

    /**
     * set thumbnail display area
     *
     * @param left:
     *            offset left
     * @param top:
     *            offset top
     * @param rectWidth:
     *            display area width
     * @param rectHeight:
     *            display area height
     * @return Status code, 0: success
     */
    public abstract int setDisplayRect(int height, int left, int top, int rectWidth, int rectHeight);

    /**
     * set thumbnail list to fetch
     *
     * @param picTimes:
     *            thumbnail time list to fetch
     * @param frameCallback;
     *            callback
     * @param frameOffset;
     *            time offset
     * @return Status code, 0: success
     */
    public abstract int fetchThumbnails(long timeBase, List<Long> picTimes, ThumbnailEngine.FrameCallback frameCallback, long frameOffset);


}
