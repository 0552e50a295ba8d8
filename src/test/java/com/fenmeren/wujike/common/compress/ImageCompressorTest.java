package com.fenmeren.wujike.common.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A large photo comes back as a smaller JPEG of at most 1280 px; a missing file is an error. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {

    @Test
    public void compressesEachImageThenStopsAtAFailure() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(2400, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1200; y += 2) {
            for (int x = 0; x < 2400; x += 2) {
                bitmap.setPixel(x, y, random.nextInt());
            }
        }
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        final List<String> events = new ArrayList<>();
        final List<File> results = new ArrayList<>();
        ImageCompressor.with(RuntimeEnvironment.getApplication())
                .load(Arrays.asList(photo.getPath(), new File(dir, "missing.jpg").getPath(), photo.getPath()))
                .quality(100)
                .setTargetDir(new File(dir, "compress").getPath())
                .setCompressListener(new CompressCallback() {
                    @Override
                    public void onStart() {
                        events.add("start");
                    }

                    @Override
                    public void onComplete(File file) {
                        events.add("success");
                        results.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        events.add("error");
                    }
                })
                .launch();

        long deadline = System.currentTimeMillis() + 10000;
        while (events.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("start", "success", "error"), events);
        File compressed = results.get(0);
        assertTrue(compressed.length() > 0 && compressed.length() < photo.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream in = new FileInputStream(compressed);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        assertEquals(1200, options.outWidth);
        assertEquals(600, options.outHeight);
    }
}
