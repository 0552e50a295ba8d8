package com.fenmeren.wujike.filedownloader.download;

import com.fenmeren.wujike.filedownloader.util.FileDownloadUtils;

import static com.fenmeren.wujike.filedownloader.DownloadTask.COMPLETED;
import static com.fenmeren.wujike.filedownloader.DownloadTask.CONNECTED;
import static com.fenmeren.wujike.filedownloader.DownloadTask.ERROR;
import static com.fenmeren.wujike.filedownloader.DownloadTask.PAUSED;
import static com.fenmeren.wujike.filedownloader.DownloadTask.PENDING;
import static com.fenmeren.wujike.filedownloader.DownloadTask.PROGRESS;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The transfer of one download, run on a network thread: fetches the url into the temp file,
 * from where an earlier run stopped (Range), and moves it to the path when complete. stop()
 * pauses it at the next block.
 */
public class DownloadTask implements Runnable {

    private static final int BUFFER_SIZE = 8192;

    private final com.fenmeren.wujike.filedownloader.DownloadTask task;
    private volatile boolean running;

    public DownloadTask(com.fenmeren.wujike.filedownloader.DownloadTask task) {
        this.task = task;
    }

    public int getId() {
        return task.getId();
    }

    public String getPath() {
        return task.getPath();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Marks the download pending; it runs when a network thread is free.
     */
    public void prepare() {
        running = true;
        task.onStatus(PENDING, task.getSoFarBytes(), task.getTotalBytes(), null, null);
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        File target = new File(task.getPath());
        File temp = new File(FileDownloadUtils.getTempPath(task.getPath()));
        long soFar = temp.exists() ? temp.length() : 0;
        long total = -1;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (soFar > 0) {
                conn.setRequestProperty("Range", "bytes=" + soFar + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // the server sends the whole file, so it is written from the start
                soFar = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + task.getUrl());
            }
            long length = conn.getContentLength();
            total = length < 0 ? -1 : soFar + length;
            task.onStatus(CONNECTED, soFar, total, conn.getHeaderField("ETag"), null);

            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(temp, "rw");
            try {
                out.setLength(soFar);
                out.seek(soFar);
                byte[] buf = new byte[BUFFER_SIZE];
                // progress is reported about every 1% (every 64 KB when the length is unknown)
                long step = total > 0 ? Math.max(total / 100, BUFFER_SIZE) : 65536;
                long reported = soFar;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (!running) {
                        task.onStatus(PAUSED, soFar, total, null, null);
                        return;
                    }
                    out.write(buf, 0, n);
                    soFar += n;
                    if (soFar - reported >= step) {
                        reported = soFar;
                        task.onStatus(PROGRESS, soFar, total, null, null);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            running = false;
            task.onStatus(COMPLETED, soFar, soFar, null, null);
        } catch (IOException e) {
            task.onStatus(running ? ERROR : PAUSED, soFar, total, null, e);
        } finally {
            running = false;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
