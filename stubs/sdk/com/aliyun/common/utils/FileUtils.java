// Stand-in for the Aliyun short-video SDK's file helper (com.aliyun.common.utils.FileUtils), which no registry serves.
// copy is the stand-ins' own: the editor's compose, which renders nothing, copies its source with it.
package com.aliyun.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** What a copy asks before each chunk and tells after it. */
    public interface CopyListener {
        boolean isCancelled();

        void onProgress(int percent);
    }

    /**
     * Copies from to to, chunk by chunk. Returns false, with to deleted, when the listener cancelled it.
     */
    public static boolean copy(String from, String to, CopyListener listener) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        long total = new File(from).length();
        long copied = 0;
        byte[] buffer = new byte[64 * 1024];
        int read;
        try {
            while (!listener.isCancelled() && (read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                copied += read;
                listener.onProgress((int) (copied * 100 / total));
            }
        } finally {
            in.close();
            out.close();
        }
        if (listener.isCancelled()) {
            new File(to).delete();
            return false;
        }
        return true;
    }
}
