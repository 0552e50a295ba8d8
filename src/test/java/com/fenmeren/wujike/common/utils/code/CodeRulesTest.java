package com.fenmeren.wujike.common.utils.code;

import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone number rule, the time and count formats the screens show, and the request sign. */
@RunWith(RobolectricTestRunner.class)
public class CodeRulesTest {

    private TimeZone defaultZone;

    @Before
    public void setUp() {
        defaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void mobileNumberRule() {
        assertTrue(RegexUtils.isMobileExact("13812345678"));
        assertTrue(RegexUtils.isMobileExact("19900000000"));
        assertFalse(RegexUtils.isMobileExact(""));
        assertFalse(RegexUtils.isMobileExact(null));
        assertFalse(RegexUtils.isMobileExact("12812345678"));
        assertFalse(RegexUtils.isMobileExact("1381234567"));
        assertFalse(RegexUtils.isMobileExact("138123456789"));
        assertFalse(RegexUtils.isMobileExact("1381234567a"));
    }

    @Test
    public void timeAndCountFormats() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2019, Calendar.MARCH, 5, 9, 7, 30);
        long seconds = calendar.getTimeInMillis() / 1000;

        assertEquals("09:07", TimeUtils.atFormatHMata(seconds));
        assertEquals("2019-03-05", TimeUtils.atFormatYMDData(seconds));
        assertEquals("2019.03.05", TimeUtils.atFormatYMDDotted(seconds));
        assertEquals("2019年03月05日", TimeUtils.atFormatYMD(seconds));
        assertEquals("2019-03-05 09:07", TimeUtils.atFormatYMDHM(seconds));
        assertEquals("03月05日", TimeUtils.atFormatMD(seconds));
        assertEquals("03月05日 09:07", TimeUtils.atFormatMDHM(seconds));
        String millis = TimeUtils.millis2String(seconds * 1000L);
        assertEquals("2019-03-05 09:07:30", millis);
        assertEquals(seconds * 1000L, TimeUtils.parseCalendar(millis).getTimeInMillis());

        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", TimeUtils.atFormatSomeAgo(now - 5));
        assertEquals("5分钟前", TimeUtils.atFormatSomeAgo(now - 5 * 60));
        assertEquals("3小时前", TimeUtils.atFormatSomeAgo(now - 3 * 3600));
        assertEquals("2天前", TimeUtils.atFormatSomeAgo(now - 2 * 86400));
        assertEquals("2019-03-05", TimeUtils.atFormatSomeAgo(seconds));

        assertEquals("15:05", TimeUtils.secondsFormatTime(905));
        assertEquals("00:00", TimeUtils.secondsFormatTime(0));
        assertEquals("9999", TimeUtils.numberFormat(9999));
        assertEquals("1w", TimeUtils.numberFormat(10000));
        assertEquals("1.2w", TimeUtils.numberFormat(12999));
    }

    @Test
    public void signIsSortedJsonEncryptedWithThePaddedKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "7");
        params.put("time", "1552000000.1234");
        params.put("app_secret", "YOUR_APP_SECRET");
        params.put("app_id", "YOUR_APP_ID");
        String sorted = EncryptUtils.mapToSort(params);
        assertEquals("{\"app_id\":\"YOUR_APP_ID\",\"app_secret\":\"YOUR_APP_SECRET\","
                + "\"time\":\"1552000000.1234\",\"user_id\":\"7\"}", sorted);

        String sign = new String(EncryptUtils.encryptAES2Base64(sorted.getBytes(), "YOUR_AES_KEY".getBytes()));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Arrays.copyOf("YOUR_AES_KEY".getBytes(), 16), "AES"));
        assertEquals(sorted, new String(cipher.doFinal(Base64.decode(sign, Base64.NO_WRAP))));
    }
}
