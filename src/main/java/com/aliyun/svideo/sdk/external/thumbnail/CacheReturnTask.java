/*
 * Carries a cached bitmap and its timing values to a picture callback; NativeThumbnail posts one
 * instance per cache hit to its main handler, so the listener runs on that handler's thread rather
 * than inside fetchThumbnails.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailFetcher.PictureCallback;

class CacheReturnTask implements Runnable {

    final long timeOffset;
    final NativeThumbnail owner;
    final PictureCallback listener;
    final Bitmap bitmap;
    final long startTime;
    final long requestTime;

    CacheReturnTask(NativeThumbnail owner, long time, PictureCallback listener,
                    Bitmap bitmap, long startTime, long requestTime) {
        super();
        this.owner = owner;
        this.timeOffset = time;
        this.listener = listener;
        this.bitmap = bitmap;
        this.startTime = startTime;
        this.requestTime = requestTime;
    }

    @Override
    public void run() {
        Log.d(owner.LOG_TAG, "return bitmap by cache, time " + timeOffset);
        // The reported time is (startTime + timeOffset - requestTime) / 1000, truncated by integer
        // division; for example 0 + 5000 - 1000 gives 4.
        listener.onPicture(bitmap, (startTime + timeOffset - requestTime) / 1000);
    }

}
