package com.fenmeren.wujike.filedownloader;

import android.util.SparseArray;

import com.fenmeren.wujike.filedownloader.services.NetworkTaskDispatcher;
import com.fenmeren.wujike.filedownloader.util.FileDownloadUtils;

import java.io.File;

/**
 * Downloads files over HTTP on its network threads (create(url).setPath(..).setListener(..)
 * .start()), pauses and resumes them, and tells the state of a download by its id.
 */
public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    private final NetworkTaskDispatcher dispatcher = new NetworkTaskDispatcher(3);
    /**
     * The latest task started under each id.
     */
    private final SparseArray<DownloadTask> tasks = new SparseArray<>();

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public DownloadTask create(String url) {
        return new DownloadTask(url);
    }

    int start(DownloadTask task) {
        int id = task.getId();
        if (dispatcher.isRunning(id) || dispatcher.findIdByPath(task.getPath(), id) != 0) {
            task.onStatus(DownloadTask.WARN, 0, 0, null, null);
            return id;
        }
        synchronized (tasks) {
            tasks.put(id, task);
        }
        dispatcher.enqueue(new com.fenmeren.wujike.filedownloader.download.DownloadTask(task));
        return id;
    }

    public DownloadTask getTask(int id) {
        synchronized (tasks) {
            return tasks.get(id);
        }
    }

    /**
     * A running download stops at its next block and reports paused; one still queued never
     * runs, so it is reported paused here.
     */
    public void pause(int id) {
        dispatcher.cancel(id);
        DownloadTask task = getTask(id);
        if (task != null && task.getStatus() == DownloadTask.PENDING) {
            task.onStatus(DownloadTask.PAUSED, task.getSoFarBytes(), task.getTotalBytes(), null, null);
        }
    }

    public void pauseAll() {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                pause(tasks.keyAt(i));
            }
        }
    }

    /**
     * The status of the download (DownloadTask's constants): that of its task in this process,
     * else COMPLETED when the file is there, PAUSED when only its temp file is, INVALID otherwise.
     */
    public int getStatus(int id, String path) {
        DownloadTask task = getTask(id);
        if (task != null) {
            return task.getStatus();
        }
        if (new File(path).exists()) {
            return DownloadTask.COMPLETED;
        }
        if (new File(FileDownloadUtils.getTempPath(path)).exists()) {
            return DownloadTask.PAUSED;
        }
        return DownloadTask.INVALID;
    }

    public int checkDownloadState(String url, String path) {
        return getStatus(FileDownloadUtils.generateId(url, path), path);
    }

    /**
     * Stops the download of url into path and deletes its file and temp file.
     */
    public void deleteFile(String url, String path) {
        int id = FileDownloadUtils.generateId(url, path);
        pause(id);
        synchronized (tasks) {
            tasks.remove(id);
        }
        new File(path).delete();
        new File(FileDownloadUtils.getTempPath(path)).delete();
    }
}
