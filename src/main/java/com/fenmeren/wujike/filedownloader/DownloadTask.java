package com.fenmeren.wujike.filedownloader;

import android.os.Handler;
import android.os.Looper;

import com.fenmeren.wujike.filedownloader.util.FileDownloadUtils;

/**
 * One download of a url into a path, made by FileDownloader.create. Its state is kept here and
 * each change reaches the listener on the main thread.
 */
public class DownloadTask {

    public static final int INVALID = 0;
    public static final int PENDING = 1;
    public static final int CONNECTED = 2;
    public static final int PROGRESS = 3;
    public static final int ERROR = -1;
    public static final int PAUSED = -2;
    public static final int COMPLETED = -3;
    public static final int WARN = -4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String path;
    private DownloadListener listener;
    private volatile int status = INVALID;
    private volatile long soFarBytes;
    private volatile long totalBytes;

    DownloadTask(String url) {
        this.url = url;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Queues the download; returns its id.
     */
    public int start() {
        return FileDownloader.getImpl().start(this);
    }

    public int getId() {
        return FileDownloadUtils.generateId(url, path);
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Records a new state (from the worker or FileDownloader) and posts it to the listener.
     * etag is read for CONNECTED, ex for ERROR.
     */
    public void onStatus(final int status, final long soFar, final long total, final String etag, final Throwable ex) {
        if (status != WARN) {
            this.status = status;
            this.soFarBytes = soFar;
            this.totalBytes = total;
        }
        final DownloadListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                int so = (int) soFar;
                int to = (int) total;
                switch (status) {
                    case PENDING:
                        l.pending(DownloadTask.this, so, to);
                        break;
                    case CONNECTED:
                        l.connected(DownloadTask.this, etag, soFar > 0, so, to);
                        break;
                    case PROGRESS:
                        l.progress(DownloadTask.this, so, to);
                        break;
                    case COMPLETED:
                        l.blockComplete(DownloadTask.this);
                        l.completed(DownloadTask.this);
                        break;
                    case PAUSED:
                        l.paused(DownloadTask.this, so, to);
                        break;
                    case ERROR:
                        l.error(DownloadTask.this, ex);
                        break;
                    case WARN:
                        l.warn(DownloadTask.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
