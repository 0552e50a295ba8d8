package com.fenmeren.wujike.app.db.dao;

import android.util.SparseArray;

import com.fenmeren.wujike.app.record.OfflineDownloadActivity;
import com.fenmeren.wujike.app.record.adapter.OfflineDownAdapter;
import com.fenmeren.wujike.filedownloader.DownloadListener;
import com.fenmeren.wujike.filedownloader.DownloadTask;
import com.fenmeren.wujike.filedownloader.FileDownloader;
import com.fenmeren.wujike.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The offline video downloads: the rows of video_manager (through VideoDao), their downloads
 * through FileDownloader, and the list rows (holders, keyed by video id) that show them.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private final VideoDao dao = new VideoDao();
    private final List<VideoItem> tasks;
    private final SparseArray<OfflineDownAdapter.ViewHolder> holders = new SparseArray<>();
    private WeakReference<OfflineDownloadActivity> listener;

    private final DownloadListener downloadListener = new DownloadListener() {
        @Override
        protected void pending(DownloadTask task, int soFarBytes, int totalBytes) {
            OfflineDownAdapter.ViewHolder holder = findHolder(task);
            if (holder != null) {
                holder.updateStatus(DownloadTask.PENDING, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            OfflineDownAdapter.ViewHolder holder = findHolder(task);
            if (holder != null) {
                holder.updateStatus(DownloadTask.CONNECTED, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void progress(DownloadTask task, int soFarBytes, int totalBytes) {
            OfflineDownAdapter.ViewHolder holder = findHolder(task);
            if (holder != null) {
                holder.updateStatus(DownloadTask.PROGRESS, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void blockComplete(DownloadTask task) {
        }

        @Override
        protected void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        }

        @Override
        protected void completed(DownloadTask task) {
            OfflineDownAdapter.ViewHolder holder = findHolder(task);
            if (holder != null) {
                holder.markDownloaded(new File(task.getPath()).length());
            }
        }

        @Override
        protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {
            OfflineDownAdapter.ViewHolder holder = findHolder(task);
            if (holder != null) {
                holder.updateProgress(DownloadTask.PAUSED, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(DownloadTask task, Throwable e) {
            OfflineDownAdapter.ViewHolder holder = findHolder(task);
            if (holder != null) {
                holder.updateProgress(DownloadTask.ERROR, task.getSoFarBytes(), task.getTotalBytes());
            }
        }

        @Override
        protected void warn(DownloadTask task) {
        }
    };

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    private DownloadTaskManager() {
        tasks = dao.queryAll();
    }

    /**
     * Ready once the downloads are loaded from video_manager.
     */
    public boolean isReady() {
        return tasks != null;
    }

    /**
     * Newest first, as OfflineDownAdapter shows them.
     */
    public List<VideoItem> getTasks() {
        return tasks;
    }

    /**
     * Records the video in video_manager and starts its download.
     */
    public void addTask(String url, int videoId, String path, String title, String detail, String cover) {
        VideoItem item = dao.insert(url, videoId, path, title, detail, cover);
        if (item != null) {
            tasks.add(0, item);
            notifyChanged();
        }
        startDownload(FileDownloadUtils.generateId(url, path), url, path, title, detail, cover);
    }

    /**
     * Starts (or resumes) the download of a recorded video; id is its row and download id.
     */
    public void startDownload(int id, String url, String path, String title, String detail, String cover) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(downloadListener).start();
    }

    public void removeTask(VideoItem item) {
        FileDownloader.getImpl().pause(item.getId());
        dao.deleteVideo(item);
        tasks.remove(item);
        notifyChanged();
    }

    public void attachHolder(int videoId, OfflineDownAdapter.ViewHolder holder) {
        holders.put(videoId, holder);
    }

    public int getStatus(int videoId, String path) {
        VideoItem item = findItem(videoId);
        return FileDownloader.getImpl().getStatus(item == null ? 0 : item.getId(), path);
    }

    public boolean isDownloaded(int status) {
        return status == DownloadTask.COMPLETED;
    }

    public long getDownloadedSize(int videoId) {
        VideoItem item = findItem(videoId);
        if (item == null) {
            return 0;
        }
        DownloadTask task = FileDownloader.getImpl().getTask(item.getId());
        if (task != null) {
            return task.getSoFarBytes();
        }
        File file = new File(item.getPath());
        return file.exists() ? file.length() : new File(FileDownloadUtils.getTempPath(item.getPath())).length();
    }

    /**
     * 0 while unknown (a download not yet connected in this process).
     */
    public long getTotalSize(int videoId) {
        VideoItem item = findItem(videoId);
        if (item == null) {
            return 0;
        }
        DownloadTask task = FileDownloader.getImpl().getTask(item.getId());
        if (task != null) {
            return Math.max(task.getTotalBytes(), 0);
        }
        return new File(item.getPath()).length();
    }

    public void addListener(WeakReference<OfflineDownloadActivity> listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
        holders.clear();
    }

    /**
     * Pauses every download (on logout).
     */
    public void stopAll() {
        FileDownloader.getImpl().pauseAll();
    }

    private void notifyChanged() {
        OfflineDownloadActivity activity = listener == null ? null : listener.get();
        if (activity != null) {
            activity.notifyAdapterChanged();
        }
    }

    private VideoItem findItem(int videoId) {
        for (VideoItem item : tasks) {
            if (item.getVideoId() == videoId) {
                return item;
            }
        }
        return null;
    }

    /**
     * The row that shows the task's video, unless it has since been bound to another video.
     */
    private OfflineDownAdapter.ViewHolder findHolder(DownloadTask task) {
        for (VideoItem item : tasks) {
            if (item.getId() == task.getId()) {
                OfflineDownAdapter.ViewHolder holder = holders.get(item.getVideoId());
                return holder != null && holder.position == item.getVideoId() ? holder : null;
            }
        }
        return null;
    }
}
