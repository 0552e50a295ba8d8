/*
 * Puts a per-source disk cache in front of a native thumbnail extractor and drives it through a
 * status number. init obtains the native handle and sets status 1, setDstSize and setDisplayRect
 * configure that handle, setSourcePath builds the cache and prepares native decoding (status 2),
 * start moves to 3, cancel returns to 2, and release frees everything and sets 0. fetchThumbnails
 * answers cached times at once through the main handler, and queues the rest as pending requests
 * and native time requests. Native results arrive through a NativeCallback built around this
 * object. With a zero native handle, the setup and control methods log and return -500014.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Log;

import com.aliyun.common.utils.MD5Util;
import com.aliyun.svideo.sdk.external.thumbnail.ThumbnailFetcher.PictureCallback;
import com.aliyun.sys.AlivcSdkCore;
import com.aliyun.thumbnail.FileThumbnailsCallback;
import com.aliyun.thumbnail.NativeFileThumbnails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NativeThumbnail extends ThumbnailGenerator {

    final static String LOG_TAG = NativeThumbnail.class.getName();

    /**
     * Stays null until setSourcePath creates it, so fetchThumbnails needs a source path set first.
     */
    protected DiskCache diskCache = null;
    private Looper workerLooper = null;
    /**
     * Native-side listener handed to nativePrepare.
     */
    private FileThumbnailsCallback callback;

    public NativeThumbnail(Looper looper) {
        this.callback = new NativeCallback(this);
        this.workerLooper = looper;
        init();
    }

    //接口描述为初始化
    public int init() {
        // setDstSize, setDisplayRect and setSourcePath all assert status 1.
        params.setHandle(NativeFileThumbnails.nativeInit());
        this.status = 1;
        return 0;
    }

    public int setDstSize(int width, int height) {
        assert this.status == 1;
        long handle = params.getHandle();
        if (handle != 0) {
            // The size is recorded in params only after the native call.
            NativeFileThumbnails.nativeSetDstSize(width, height, handle);
            params.setDstWidth(width);
            params.setDstHeight(height);
            return 0;
        } else {
            Log.e("AliYunLog", "Native thumbnail is null!");
            return -500014;
        }
    }

    @Override
    public int setDisplayRect(int index, int x, int y, int width, int height) {
        assert this.status == 1;
        long handle = params.getHandle();
        if (handle != 0) {
            params.setIndex(index);
            // Width and height become right and bottom edges: x 10 with width 100 gives right 110.
            Rect rect = new Rect();
            rect.left = x;
            rect.top = y;
            rect.right = x + width;
            rect.bottom = y + height;
            params.setDisplayRect(rect);
            NativeFileThumbnails.nativeSetCutSize(index, x, y, width, height, handle);
            return 0;
        } else {
            Log.e("AliYunLog", "Native thumbnail is null!");
            return -500014;
        }
    }

    @Override
    public int fetchThumbnails(long baseTime, List<Long> times, PictureCallback callback, long requestTime) {
        // Requires that start has run.
        assert this.status == 3;
        // Stays -700021 when times is null or empty, and also when every time is a cache hit; it
        // becomes 0 only when at least one time is sent to native code.
        int result = -700021;
        if (times != null && times.size() > 0) {
            List<Long> uncached = new ArrayList<>();
            for (long time : times) {
                Log.d(LOG_TAG, "addPicTime " + time);
                // A hit is kept in bitmaps and answered through the main handler, and no native
                // work is done for that time.
                Bitmap bitmap = diskCache.getBitmap(time);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                    mainHandler.post(new CacheReturnTask(this, time, callback, bitmap, baseTime, requestTime));
                    continue;
                }

                uncached.add(time);
                // Each miss is registered under its time with this callback, base time and request
                // time.
                addPendingRequest(time, new PendingRequest(baseTime, callback, requestTime));
            }
            if (!uncached.isEmpty()) {
                // The native call takes a primitive long array plus its length, so the boxed list
                // is copied into one.
                long[] tarray = new long[uncached.size()];
                for (int i = 0; i < tarray.length; ++i) {
                    tarray[i] = uncached.get(i);
                }
                long handle = params.getHandle();
                if (handle != 0) {
                    NativeFileThumbnails.nativeAddPicTime(tarray, tarray.length, handle);
                    result = 0;
                } else {
                    // Returning here leaves the misses already registered as pending requests.
                    Log.e("AliYunLog", "Native thumbnail is null!");
                    return -500014;
                }
            }
        }
        return result;
    }

    //设置路径
    @Override
    public int setSourcePath(String path) {
        assert this.status == 1;
        Log.d(LOG_TAG, "Call nativePrepare");
        long handle = params.getHandle();
        if (handle != 0) {

            StringBuilder b = new StringBuilder();
            // One cache folder per source: the SDK directory, a fixed thumbnails folder, then the
            // MD5 of the path, so different paths get separate folders.
            String cacheDir = AlivcSdkCore.sdkDir + File.separator
                    + "aliyun_svideo_files/thumbnails" + File.separator;
            b.append(cacheDir)
                    .append(MD5Util.getMD5(path))
                    .append(File.separator);

            // The cache exists before native preparation, so it is kept even when nativePrepare
            // fails, and release closes it.
            diskCache = new DiskCache(b.toString(), workerLooper);

            // A nonzero cut handle means preparation worked; it is stored for release, and status
            // 2 is what start requires.
            long cutHandle = NativeFileThumbnails.nativePrepare(path, callback, handle);
            if (cutHandle != 0) {
                params.setCutHandle(cutHandle);
                this.status = 2;
                return 0;
            } else {
                Log.e("AliYunLog", "Native thumbnail prepare failed");
                return -700021;
            }
        } else {
            // The missing handle is reported through the native callback as well as by return
            // code.
            callback.onError(-500014);
            Log.e("AliYunLog", "Native thumbnail is null!");
            return -500014;
        }
    }

    @Override
    public int start() {
        int result = -500014;
        assert this.status == 2;
        // This explicit check keeps the state rule even when Java assertions are disabled.
        if (this.status == 2) {
            long handle = params.getHandle();
            if (handle != 0) {
                NativeFileThumbnails.nativeStart(handle);
                this.status = 3;
                result = 0;
            } else {
                Log.e("AliYunLog", "Native thumbnail is null!");
                return -500014;
            }
        } else {
            Log.e("AliYunLog", " thumbnail error state");
            return -500014;
        }
        return result;
    }

    public int cancel() {
        int result = -500014;
        assert this.status == 3;
        if (this.status == 3) {
            long handle = params.getHandle();
            if (handle != 0) {
                NativeFileThumbnails.nativeCancel(handle);
                // Going back to status 2 lets start be called again.
                this.status = 2;
                result = 0;
            } else {
                Log.e("AliYunLog", "Native thumbnail is null!");
                return -500014;
            }
        } else {
            Log.e("AliYunLog", " thumbnail error state");
            return -500014;
        }
        return result;
    }

    //释放缩略图资源
    @Override
    public int release() {
        // Both native handles are freed together and then zeroed, so later calls see handle 0 and
        // return -500014.
        NativeFileThumbnails.nativeRelease(params.getHandle(), params.getCutHandle());
        params.setHandle(0);
        params.setCutHandle(0);
        if (diskCache != null) {
            diskCache.close();
        }
        // Status 0 matches none of the asserted states, so init must run again before any reuse.
        status = 0;
        super.release();

        return 0;
    }
}
