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
 * Draws a border of borderWidth pixels in borderColor inside the image's edge: a rectangle with
 * cornerRadius when square, otherwise the circle inscribed in the image.
 */
public class BorderTransformation extends BitmapTransformation {

    private static final String ID = "com.fenmeren.wujike.common.image.glide.transformation.BorderTransformation";
    private final int borderWidth;
    private final int cornerRadius;
    private final int borderColor;
    private final boolean square;

    public BorderTransformation(int borderWidth, int cornerRadius, int borderColor, boolean square) {
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.borderColor = borderColor;
        this.square = square;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float inset = borderWidth / 2f;
        if (square) {
            canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - inset, paint);
        }
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        return ID + borderWidth + ":" + cornerRadius + ":" + borderColor + ":" + square;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorderTransformation && ((BorderTransformation) o).key().equals(key());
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
