/*
 * Hands a bitmap produced by native code to the callback of a pending request; run reports the
 * picture's time relative to the request's base time.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailGenerator.PendingRequest;

class PictureCallbackTask implements Runnable {

    final NativeCallback source;
    final PendingRequest request;
    final long time;
    final Bitmap bitmap;

    PictureCallbackTask(NativeCallback src, PendingRequest dst, long time, Bitmap bitmap) {
        this.source = src;
        this.request = dst;
        this.time = time;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Log.d("xxgg", "OnPicture available offset[" + request.time + "], time[" + time + "], realTime " + (request.time + time - request.baseTime) + ", callback " + request.callback.hashCode());
        // The time is (request.time + time - request.baseTime) / 1000, truncated; for example 2000
        // + 3000 - 1000 gives 4.
        request.callback.onPicture(bitmap, (request.time + time - request.baseTime) / 1000);
    }

}
