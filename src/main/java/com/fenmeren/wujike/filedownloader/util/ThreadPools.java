package com.fenmeren.wujike.filedownloader.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pools of the downloader: a fixed number of named threads that end when idle.
 */
public class ThreadPools {

    public static ThreadPoolExecutor createPool(int threadCount, final String name) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threadCount, threadCount, 15, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "FileDownloader-" + name + "-" + count.incrementAndGet());
            }
        });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
