package com.fenmeren.wujike.common.utils.code;

import android.util.Base64;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: parameters flattened in key order, AES-encrypted and Base64-encoded.
 */
public final class EncryptUtils {

    private static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private EncryptUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The map as a JSON object with its keys in ascending order, e.g.
     * {"app_id":"a","time":"1","user_id":"2"}.
     */
    public static String mapToSort(Map<String, String> map) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(JSONObject.quote(entry.getKey())).append(':')
                    .append(JSONObject.quote(entry.getValue()));
        }
        return json.append('}').toString();
    }

    /**
     * AES (ECB, PKCS5 padding) of data, Base64-encoded without line breaks. A key that is not 16,
     * 24 or 32 bytes long is padded with zero bytes to the next of these sizes (cut at 32). Returns
     * null when encryption fails.
     */
    public static byte[] encryptAES2Base64(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey(key), "AES"));
            return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] aesKey(byte[] key) {
        int size = key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32;
        return key.length == size ? key : Arrays.copyOf(key, size);
    }
}
