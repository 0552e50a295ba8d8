// Stand-in for the VOD upload SDK's file digest helper (com.alibaba.sdk.android.vod.upload.common.utils.ThumbnailGenerator),
// which no registry serves. The in-tree ResumeCache uses it to tell whether a file changed.
package com.alibaba.sdk.android.vod.upload.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ThumbnailGenerator {

    /**
     * Hex MD5 of the file's content, or null when it cannot be read.
     */
    public static String calculateMd5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static boolean checkFileMd5(String md5, File file) {
        return md5 != null && md5.equals(calculateMd5(file));
    }
}
