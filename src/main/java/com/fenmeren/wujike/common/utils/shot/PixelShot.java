package com.fenmeren.wujike.common.utils.shot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves what a laid-out view draws as an image file: PixelShot.of(view).setPath(dir)
 * .setFilename(name).toPNG().save(). The file is written on a worker thread; the listener hears
 * the result on the main thread.
 */
public class PixelShot {

    public interface PixelShotListener {
        void onPixelShotSuccess(String path);

        void onPixelShotFailed();
    }

    private final View view;
    private PixelShotListener listener;
    private String path = "";
    private String filename = String.valueOf(System.currentTimeMillis());
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String extension = ".jpg";

    private PixelShot(View view) {
        this.view = view;
    }

    public static PixelShot of(View view) {
        return new PixelShot(view);
    }

    public PixelShot setResultListener(PixelShotListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The name without extension.
     */
    public PixelShot setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    /**
     * The folder; created when missing.
     */
    public PixelShot setPath(String path) {
        this.path = path;
        return this;
    }

    public PixelShot toPNG() {
        format = Bitmap.CompressFormat.PNG;
        extension = ".png";
        return this;
    }

    public void save() {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            notifyResult(null);
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        final File file = new File(path, filename + extension);
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyResult(write(bitmap, file) ? file.getAbsolutePath() : null);
            }
        }).start();
    }

    private boolean write(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(format, 100, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null path reports failure.
     */
    private void notifyResult(final String savedPath) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (savedPath != null) {
                    listener.onPixelShotSuccess(savedPath);
                } else {
                    listener.onPixelShotFailed();
                }
            }
        });
    }
}
