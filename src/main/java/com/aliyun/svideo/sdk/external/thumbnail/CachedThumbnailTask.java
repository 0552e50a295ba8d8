/*
 * Delivers a thumbnail that was already in the disk cache: ImageThumbnailWrapper posts this task
 * to the main-thread handler, and run hands the stored bitmap to the caller's frame callback.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.util.Log;

class CachedThumbnailTask implements Runnable {
    final ImageThumbnailWrapper owner;
    final Long requestTime;
    final ThumbnailEngine.FrameCallback callback;
    final Bitmap bitmap;
    final long time;
    final long frameOffset;

    CachedThumbnailTask(ImageThumbnailWrapper owner, Long requestTime, ThumbnailEngine.FrameCallback callback,
                        Bitmap bitmap, long time, long frameOffset) {
        this.owner = owner;
        this.requestTime = requestTime;
        this.callback = callback;
        this.bitmap = bitmap;
        this.time = time;
        this.frameOffset = frameOffset;
    }

    @Override
    public void run() {
        Log.d(ImageThumbnailWrapper.TAG, "return thumbnail by cache,time " + requestTime);
        // The index is (time + requestTime - frameOffset) / 1000 with integer division, e.g. (2000
        // + 5000 - 1000) / 1000 = 6; a null requestTime would fail on unboxing.
        callback.onFrameReady(bitmap, (time + requestTime - frameOffset) / 1000);
    }

}
