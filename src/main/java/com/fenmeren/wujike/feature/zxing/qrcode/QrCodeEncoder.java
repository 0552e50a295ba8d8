package com.fenmeren.wujike.feature.zxing.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fenmeren.wujike.feature.zxing.decoder.DecoderFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps and reads QR codes from pictures.
 */
public class QrCodeEncoder {

    // pictures are scaled down to this longest side before decoding
    private static final int DECODE_MAX_SIDE = 1024;

    public interface DecodeCallback {

        /**
         * @param scaleBitmap the picture as it was decoded
         * @param text        the text the code holds
         */
        void onDecoded(Bitmap scaleBitmap, String text);

        void onDecodeFailed();
    }

    private QrCodeEncoder() {
    }

    /**
     * Draws contents as a black-on-white QR code.
     *
     * @param margin quiet zone, in modules
     * @param hints  more encoder hints, or null
     */
    public static Bitmap encode(String contents, int width, int height, int margin, Map<EncodeHintType, ?> hints) throws WriterException {
        Map<EncodeHintType, Object> allHints = new EnumMap<>(EncodeHintType.class);
        if (hints != null) {
            allHints.putAll(hints);
        }
        allHints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        allHints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, allHints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Reads a QR code from a picture off the main thread; the callback is called on the main
     * thread.
     */
    public static void decode(final Bitmap bitmap, final DecodeCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap picture = scale(bitmap);
                Result found = null;
                // ZXing can take an alignment pattern of a sharp, large code for a finder pattern:
                // the picture is tried again at a half and a third of its size
                for (int part = 1; found == null && part <= 3 && picture.getWidth() / part > 20; part++) {
                    Bitmap tried = part == 1 ? picture : Bitmap.createScaledBitmap(picture,
                            picture.getWidth() / part, picture.getHeight() / part, true);
                    int w = tried.getWidth();
                    int h = tried.getHeight();
                    int[] pixels = new int[w * h];
                    tried.getPixels(pixels, 0, w, 0, 0, w, h);
                    found = new DecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE))
                            .decode(new RGBLuminanceSource(w, h, pixels));
                }
                final Result result = found;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onDecoded(picture, result.getText());
                        } else {
                            callback.onDecodeFailed();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap scale(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= DECODE_MAX_SIDE) {
            return bitmap;
        }
        float ratio = DECODE_MAX_SIDE / (float) side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}
