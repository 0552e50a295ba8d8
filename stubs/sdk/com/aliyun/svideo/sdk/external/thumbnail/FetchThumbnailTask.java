// Stand-in for the Aliyun short-video SDK's frame loader (com.aliyun.svideo.sdk.external.thumbnail.FetchThumbnailTask),
// which no registry serves. The SDK's decoder is not rebuilt: each pending request gets a plain frame, one solid
// bitmap of the requested size, handed to its callback on the main thread.
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

class FetchThumbnailTask implements Runnable {
    final ImageThumbnailWrapper owner;

    FetchThumbnailTask(ImageThumbnailWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<Long> times;
        synchronized (owner.pendingRequests) {
            times = new ArrayList<Long>(owner.pendingRequests.keySet());
        }
        for (final Long time : times) {
            List<ThumbnailCache.PendingRequest> requests = owner.removePendingRequests(time);
            if (requests == null) {
                continue;
            }
            for (final ThumbnailCache.PendingRequest request : requests) {
                final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, owner.params.getWidth()),
                        Math.max(1, owner.params.getHeight()), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.DKGRAY);
                owner.bitmaps.add(bitmap);
                owner.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onFrameReady(bitmap, (time - request.time) / 1000);
                    }
                });
            }
        }
    }
}
