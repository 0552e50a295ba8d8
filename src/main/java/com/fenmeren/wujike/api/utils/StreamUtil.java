package com.fenmeren.wujike.api.utils;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtil {
    private StreamUtil() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
