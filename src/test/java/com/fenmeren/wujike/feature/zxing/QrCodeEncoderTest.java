package com.fenmeren.wujike.feature.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.fenmeren.wujike.feature.zxing.qrcode.QrCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR codes shown by the app (card, booking) are read back by the scanner's gallery path. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeEncoderTest {

    private String decoded;
    private boolean failed;

    private void decode(Bitmap picture) throws InterruptedException {
        QrCodeEncoder.decode(picture, new QrCodeEncoder.DecodeCallback() {
            @Override
            public void onDecoded(Bitmap scaleBitmap, String text) {
                decoded = text;
            }

            @Override
            public void onDecodeFailed() {
                failed = true;
            }
        });
        for (int i = 0; i < 500 && decoded == null && !failed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void encodedCodeDecodesBackFromAPicture() throws Exception {
        String text = "{\"type\":0,\"class_id\":12,\"order_no\":\"D20240501\",\"user_id\":7} 课程";
        decode(QrCodeEncoder.encode(text, 300, 300, 1, null));
        assertEquals(text, decoded);
    }

    @Test
    public void largePictureIsScaledAndDecoded() throws Exception {
        decode(QrCodeEncoder.encode("https://demoapp.example/user?userId=Nw==", 1600, 1600, 1, null));
        assertEquals("https://demoapp.example/user?userId=Nw==", decoded);
    }

    @Test
    public void pictureWithoutCodeFails() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        decode(blank);
        assertTrue(failed);
    }
}
