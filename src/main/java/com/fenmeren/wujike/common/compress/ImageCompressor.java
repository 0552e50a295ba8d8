package com.fenmeren.wujike.common.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Compresses images to JPEG files before upload or sharing:
 * ImageCompressor.with(ctx).load(paths).setQuality(80).setTargetDir(dir).setCallback(cb).start().
 * Each image is decoded at a size whose longer side is at most MAX_SIDE pixels and written as a
 * JPEG of the given quality. The work runs on a worker thread; the callback is called on the main
 * thread. Several setters stand under two or three names, as the screens call them.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int quality = 80;
    private int ignoreSizeKb;
    private String targetDir;
    private CompressCallback callback;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        paths.add(path);
        return this;
    }

    public ImageCompressor load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    public ImageCompressor setSourceFile(String path) {
        return load(path);
    }

    /**
     * JPEG quality, 0 to 100.
     */
    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor quality(int quality) {
        return setQuality(quality);
    }

    /**
     * Images of at most this many kilobytes are passed on as they are.
     */
    public ImageCompressor ignoreBy(int sizeKb) {
        this.ignoreSizeKb = sizeKb;
        return this;
    }

    /**
     * The folder for the compressed files (created when missing); the app's cache folder when
     * unset.
     */
    public ImageCompressor setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public ImageCompressor setOutputDir(String dir) {
        return setTargetDir(dir);
    }

    public ImageCompressor outputDir(String dir) {
        return setTargetDir(dir);
    }

    public ImageCompressor setCallback(CompressCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageCompressor setCompressCallback(CompressCallback callback) {
        return setCallback(callback);
    }

    public ImageCompressor setCompressListener(CompressCallback callback) {
        return setCallback(callback);
    }

    public ImageCompressor callback(CompressCallback callback) {
        return setCallback(callback);
    }

    public void start() {
        final List<String> sources = new ArrayList<>(paths);
        final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < sources.size(); i++) {
                    try {
                        deliver(main, compress(new File(sources.get(i)), dir, i), null);
                    } catch (Exception e) {
                        deliver(main, null, e);
                        return;
                    }
                }
            }
        });
    }

    public void compress() {
        start();
    }

    public void launch() {
        start();
    }

    private File compress(File source, File dir, int index) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no image at " + source);
        }
        if (ignoreSizeKb > 0 && source.length() <= ignoreSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("cannot encode " + source);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void deliver(Handler main, final File file, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(file);
                }
            }
        });
    }
}
