package com.fenmeren.wujike.filedownloader;

/**
 * Hears what happens to a download, on the main thread. retry is declared for listeners that
 * handle it; this downloader does not retry on its own.
 */
public abstract class DownloadListener {

    protected abstract void pending(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    protected abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void blockComplete(DownloadTask task);

    protected abstract void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes);

    protected abstract void completed(DownloadTask task);

    protected abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(DownloadTask task, Throwable e);

    /**
     * The same download (or another into the same path) is already running, so this one did not
     * start.
     */
    protected abstract void warn(DownloadTask task);
}
