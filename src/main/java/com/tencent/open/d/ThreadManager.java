package com.tencent.open.d;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadManager {
    private static Object lock = new Object();

    private static Handler subThreadHandler;

    private static HandlerThread subThread;

    /**
     * Runs tasks one at a time, in submission order, on the shared pool. The field below holds the
     * task now running, or null when idle.
     */
    private static class SerialExecutor implements Executor {
        final Queue<Runnable> tasks = new LinkedList<Runnable>();

        Runnable active;

        public synchronized void execute(final Runnable command) {
            // The wrapper starts the next queued task in finally, so a task that throws does not
            // stall the queue.
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Start only when idle. Otherwise the running task's wrapper picks this one up when it
            // finishes.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // The assignment happens before the null test, so the field is back to null once the
            // queue drains, and the next execute restarts the chain.
            if ((active = tasks.poll()) != null) {
                ThreadManager.THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    private static Executor createThreadPoolExecutor() {
        Executor executor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        } else {
            try {
                // Before API 11 the pool is borrowed from AsyncTask by reflection. Any failure
                // there falls back to a private single-thread pool.
                Field field = AsyncTask.class.getDeclaredField("sExecutor");
                field.setAccessible(true);
                executor = (Executor) field.get(null);
            } catch (Exception e) {
                executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
            }
        }
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).setMaximumPoolSize(
                    Math.max(3, ((ThreadPoolExecutor) executor).getMaximumPoolSize()));
            ((ThreadPoolExecutor) executor).setCorePoolSize(3);
        }
        return executor;
    }

    public static final Executor THREAD_POOL_EXECUTOR = createThreadPoolExecutor();

    public static Handler getSubThreadHandler() {
        if (subThreadHandler == null) {
            synchronized (ThreadManager.class) {
                if (subThreadHandler != null) {
                    return subThreadHandler;
                }
                subThread = new HandlerThread("SDK_SUB");
                // start must come before getLooper, which returns null for a thread that is not
                // alive.
                subThread.start();
                subThreadHandler = new Handler(subThread.getLooper());
            }
        }
        return subThreadHandler;
    }

    public static void executeOnSubThread(Runnable command) {
        getSubThreadHandler().post(command);
    }

    /**
     * 创建串行线程的executor
     */
    public static Executor newSerialExecutor() {
        // Each call returns a new queue, so order holds only among tasks given to the same
        // returned instance.
        return new SerialExecutor();
    };

}
