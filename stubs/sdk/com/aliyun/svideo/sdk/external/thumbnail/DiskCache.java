// Stand-in for the Aliyun short-video SDK's thumbnail disk cache (com.aliyun.svideo.sdk.external.thumbnail.DiskCache),
// which no registry serves: a folder of frames named "<time>.png", read on request.
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.io.File;

class DiskCache {
    private final File dir;

    DiskCache(String dir, Looper looper) {
        this.dir = new File(dir);
    }

    /** The cached frame at that time, or null when there is none. */
    Bitmap getBitmap(long time) {
        File file = new File(dir, time + ".png");
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    void close() {
    }
}
