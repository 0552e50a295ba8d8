package com.fenmeren.wujike.common.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenmeren.wujike.common.image.glide.transformation.BlurTransformation;
import com.fenmeren.wujike.common.image.glide.transformation.BorderTransformation;
import com.fenmeren.wujike.common.image.glide.transformation.CircleCropTransformation;
import com.fenmeren.wujike.common.image.glide.transformation.CropTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pixel work of the Glide transformations GlideImageLoader applies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransformationTest {

    private static Bitmap apply(BitmapTransformation transformation, Bitmap source, int width, int height) {
        Resource<Bitmap> out = transformation.transform(RuntimeEnvironment.getApplication(),
                BitmapResource.obtain(source, new BitmapPoolAdapter()), width, height);
        return out.get();
    }

    /** Top half red, bottom half blue. */
    private static Bitmap twoBands(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width, height / 2f, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, height / 2f, width, height, paint);
        return bitmap;
    }

    @Test
    public void cropKeepsTheChosenPartAtTheRequestedSize() {
        Bitmap top = apply(new CropTransformation(40, 20, 1), twoBands(40, 80), 40, 20);
        assertEquals(40, top.getWidth());
        assertEquals(20, top.getHeight());
        assertEquals(Color.RED, top.getPixel(20, 19));
        Bitmap bottom = apply(new CropTransformation(40, 20, 3), twoBands(40, 80), 40, 20);
        assertEquals(Color.BLUE, bottom.getPixel(20, 0));
    }

    @Test
    public void circleCropClearsTheCornersAndBorderFollowsTheShape() {
        Bitmap source = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        Bitmap circle = apply(new CircleCropTransformation(), source, 60, 60);
        assertEquals(0, Color.alpha(circle.getPixel(1, 1)));
        assertEquals(Color.GREEN, circle.getPixel(30, 30));

        Bitmap ring = apply(new BorderTransformation(4, 0, Color.RED, false), circle, 60, 60);
        assertEquals(Color.RED, ring.getPixel(30, 1));
        assertEquals(0, Color.alpha(ring.getPixel(1, 1)));
        Bitmap square = apply(new BorderTransformation(4, 0, Color.RED, true), source, 60, 60);
        assertEquals(Color.RED, square.getPixel(1, 1));
        assertEquals(Color.GREEN, square.getPixel(30, 30));
    }

    @Test
    public void blurMixesNeighbouringColours() {
        Bitmap blurred = apply(new BlurTransformation(RuntimeEnvironment.getApplication()), twoBands(80, 80), 80, 80);
        assertEquals(20, blurred.getWidth());
        int edge = blurred.getPixel(10, 10);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        int far = blurred.getPixel(10, 0);
        assertTrue(Color.red(far) > Color.blue(far));
    }
}
