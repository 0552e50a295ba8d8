package com.fenmeren.wujike.common.image.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales the image to cover width x height and cuts that size out of it, keeping the top
 * (cropType 1), the middle (2) or the bottom (3) of the scaled image.
 */
public class CropTransformation extends BitmapTransformation {

    private static final String ID = "com.fenmeren.wujike.common.image.glide.transformation.CropTransformation";
    private final int width;
    private final int height;
    private final int cropType;

    public CropTransformation(int width, int height, int cropType) {
        this.width = width;
        this.height = height;
        this.cropType = cropType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(true);
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        float scaledWidth = scale * toTransform.getWidth();
        float scaledHeight = scale * toTransform.getHeight();
        float left = (width - scaledWidth) / 2;
        float top;
        if (cropType == 1) {
            top = 0;
        } else if (cropType == 3) {
            top = height - scaledHeight;
        } else {
            top = (height - scaledHeight) / 2;
        }
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, null, new RectF(left, top, left + scaledWidth, top + scaledHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        return ID + width + "x" + height + ":" + cropType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
