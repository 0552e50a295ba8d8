package com.fenmeren.wujike.common.utils.code;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Disk cache by name: each name is a folder under the app's cache dir, each key one file in it.
 * Values survive a restart until the cache dir is cleared.
 */
public final class CacheUtils {

    private static final Object LOCK = new Object();
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File cacheDir;

    private CacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static CacheUtils getInstance(String cacheName) {
        return new CacheUtils(new File(Utils.getApp().getCacheDir(), cacheName));
    }

    public void put(String key, String value) {
        writeBytes(key, value == null ? null : value.getBytes(UTF_8));
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            writeBytes(key, null);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            writeBytes(key, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * null when nothing is stored under key.
     */
    public String getString(String key) {
        byte[] bytes = readBytes(key);
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    /**
     * null when nothing (or no object) is stored under key.
     */
    public Object getSerializable(String key) {
        byte[] bytes = readBytes(key);
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private File fileOf(String key) {
        return new File(cacheDir, "cu_" + key.hashCode());
    }

    /**
     * null bytes remove the entry.
     */
    private void writeBytes(String key, byte[] bytes) {
        synchronized (LOCK) {
            writeFile(fileOf(key), bytes);
        }
    }

    private void writeFile(File file, byte[] bytes) {
        if (bytes == null) {
            file.delete();
            return;
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] readBytes(String key) {
        synchronized (LOCK) {
            return readFile(fileOf(key));
        }
    }

    private static byte[] readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
