/*
 * Keeps download tasks by id and runs them on a fixed-size thread pool. enqueue registers a task
 * in the map and hands it to the executor; cancel stops it and takes it out of both the executor
 * queue and the map; the query methods read the map. Entries stay after tasks finish and are
 * dropped lazily by pruneFinished, which runs before cancelling, counting or listing and again
 * periodically during enqueue. Map writes happen while holding the dispatcher's monitor.
 */
package com.fenmeren.wujike.filedownloader.services;

import android.util.SparseArray;

import com.fenmeren.wujike.filedownloader.download.DownloadTask;
import com.fenmeren.wujike.filedownloader.util.Logger;
import com.fenmeren.wujike.filedownloader.util.ThreadCountLimiter;
import com.fenmeren.wujike.filedownloader.util.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The connection task dispatcher, to dispatch the connection tasks to connect to servers.
 */
public class NetworkTaskDispatcher {
    private int maxThreadCount;
    private ThreadPoolExecutor executor;
    private final String poolName = "Network";
    // tasks submitted since the finished ones were last pruned; pruned every 600 tasks.
    private int submittedCount = 0;
    /**
     * Keyed by DownloadTask.getId(), so getTaskIds returns the keys; it may hold finished tasks
     * until the next prune.
     */
    private SparseArray<DownloadTask> runningTasks = new SparseArray<>();

    public NetworkTaskDispatcher(final int maxNetworkThreadCount) {
        super();
        executor = ThreadPools.createPool(maxNetworkThreadCount, poolName);
        maxThreadCount = maxNetworkThreadCount;

    }


    /**
     * The pool is replaced rather than resized, so the change is refused while any task still
     * reports running; queued tasks returned by shutdownNow are dropped with only a warning.
     */
    public synchronized boolean setMaxThreadCount(final int maxThreadCount) {
        if (this.getRunningCount() > 0) {
            Logger.warn(this, "Can't change the max network thread count, "
                    + "because the  network thread pool isn't in IDLE, please try again "
                    + "after all running tasks are completed or invoking FileDownloader#pauseAll "
                    + "directly.");
            return false;
        }

        final int newMaxThreadCount = ThreadCountLimiter.limit(maxThreadCount);
        if (Logger.enabled) {
            Logger.debug(this, "change the max network thread count, from %d to %d",
                    this.maxThreadCount, newMaxThreadCount);
        }

        final List<Runnable> discardTasks = executor.shutdownNow();
        executor = ThreadPools.createPool(newMaxThreadCount, poolName);

        if (discardTasks.size() > 0) {
            Logger.warn(this, "recreate the network thread pool and discard %d tasks",
                    discardTasks.size());
        }

        this.maxThreadCount = newMaxThreadCount;
        return true;
    }

    public void enqueue(final DownloadTask downloadTask) {
        downloadTask.prepare();

        synchronized (this) {
            runningTasks.put(downloadTask.getId(), downloadTask);
        }

        executor.execute(downloadTask);
        // The 601st submission after a reset sees 600 here, prunes and sets the counter back to
        // zero.
        if (submittedCount >= 600) {
            pruneFinished();
            submittedCount = 0;
        } else {
            submittedCount++;
        }
    }

    public void cancel(final int downloadId) {
        // Pruning first means a finished task is no longer found, so stop is sent only to tasks
        // still running.
        pruneFinished();

        synchronized (this) {
            final DownloadTask task = runningTasks.get(downloadId);
            if (task != null) {
                task.stop();
                // ThreadPoolExecutor.remove succeeds only while the task is still waiting in the
                // queue; one already on a thread depends on the stop call above.
                final boolean successRemove = executor.remove(task);
                if (Logger.enabled) {
                    Logger.debug(this, "successful cancel %d %B", downloadId, successRemove);
                }
            }
            runningTasks.remove(downloadId);
        }


    }

    /**
     * Builds a new map holding only the tasks whose isRunning is true and swaps it in.
     */
    private synchronized void pruneFinished() {
        final SparseArray<DownloadTask> prunedTasks = new SparseArray<>();
        for (int i = 0; i < runningTasks.size(); i++) {
            final int key = runningTasks.keyAt(i);
            final DownloadTask task = runningTasks.get(key);
            if (task.isRunning()) {
                prunedTasks.put(key, task);
            }
        }
        runningTasks = prunedTasks;
    }

    public boolean isRunning(final int downloadId) {
        final DownloadTask task = runningTasks.get(downloadId);
        return task != null && task.isRunning();
    }

    /**
     * Returns the id of another running task with this path, or 0 when path is null or none
     * matches; with task 7 running on the path, a call with currentDownloadId 9 returns 7 while
     * one with 7 returns 0.
     */
    public int findIdByPath(final String path, final int currentDownloadId) {

        if (path == null) {
            return 0;
        }

        for (int i = 0; i < runningTasks.size(); i++) {
            final DownloadTask task = runningTasks.valueAt(i);
            if (task == null) {
                continue;
            }
            if (!task.isRunning() || task.getId() == currentDownloadId) {
                continue;
            }
            if (path.equals(task.getPath())) {
                return task.getId();
            }
        }
        return 0;
    }

    public synchronized int getRunningCount() {
        this.pruneFinished();
        return runningTasks.size();
    }


    public synchronized List<Integer> getTaskIds() {
        pruneFinished();
        List<Integer> taskIds = new ArrayList<>();

        for (int i = 0; i < runningTasks.size(); i++) {
            taskIds.add(runningTasks.get(runningTasks.keyAt(i)).getId());
        }
        return taskIds;
    }

}
