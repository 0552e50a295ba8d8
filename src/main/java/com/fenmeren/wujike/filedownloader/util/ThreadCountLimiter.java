package com.fenmeren.wujike.filedownloader.util;

/**
 * Keeps the number of network threads between 1 and 12.
 */
public class ThreadCountLimiter {

    private static final int MAX = 12;

    public static int limit(int count) {
        return Math.max(1, Math.min(MAX, count));
    }
}
