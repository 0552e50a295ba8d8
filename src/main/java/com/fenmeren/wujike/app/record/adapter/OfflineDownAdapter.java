/*
 * Shows offline video downloads as RecyclerView rows. Each row has a cover, a title, a progress
 * bar, a size text and a status text. On each bind it asks the DownloadTaskManager singleton for
 * the video's status and checks the files on disk to pick how the row is drawn. In edit mode a
 * click adds the row's item to the selection or removes it. Otherwise the row's current status
 * text decides whether the click starts the download, pauses it through FileDownloader, or reports
 * a finished file's path to the listener.
 */
package com.fenmeren.wujike.app.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.db.dao.DownloadTaskManager;
import com.fenmeren.wujike.app.db.dao.VideoItem;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.filedownloader.util.FileDownloadUtils;
import com.fenmeren.wujike.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The task list and the selection live here, and every row is rebuilt from them on bind, so a
 * recycled view holds no state the adapter lacks.
 */
public class OfflineDownAdapter extends RecyclerView.Adapter{

    private static final String TAG = OfflineDownAdapter.class.getSimpleName();
    private OnVideoClickListener listener;

    /**
     * Zero means nothing is selected and any other value means all tasks were selected when the
     * mode was set; nothing in this class reads it back except the getter.
     */
    private int selectMode = 0;
    private boolean editable = false;


    /**
     * Row indexes added or removed alongside selectedTasks in bind and click; entries are removed
     * by value through Integer.valueOf, not by index.
     */
    private LinkedList<Integer> selectedPositions = new LinkedList<>();
    /**
     * The selection itself; getSelectedTasks hands out this same instance.
     */
    private List<VideoItem> selectedTasks = new ArrayList<>();


    /**
     * Replaced by reference in setTasks; getItemCount and bindItem read it directly.
     */
    private List<VideoItem> tasks = new ArrayList<>();



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    //可编辑
    public void setEditable(boolean editable) {
        // Nothing is rebound here, so the select icons appear or hide on the next bind.
        this.editable = editable;
    }

    //返回选中的条目
    public List<VideoItem> getSelectedTasks() {
        // The caller gets the live list, so later clicks and setSelectMode calls change what it
        // already holds.
        return selectedTasks;
    }

    /**
     * Mode 0 clears the selection. Any other value replaces the selection with every current task.
     * Rows only change on the next bind.
     */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        if (selectMode == 0) {
            selectedTasks.clear();
        } else {
            //全选
            selectedTasks.clear();
            selectedTasks.addAll(tasks);
        }
    }

    public int getSelectMode() {
        return selectMode;
    }

    //创建条目视图
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_offline_download, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final VideoItem item = tasks.get(position);

        //初始化选中/非选中
        if (selectedTasks.contains(item)) {
            selectedPositions.add(position);
            holder.selectIcon.setSelected(true);
            holder.selectIcon.setText(R.string.iconfont_check_on);

        } else {
            selectedPositions.remove(Integer.valueOf(position));
            holder.selectIcon.setSelected(false);
            holder.selectIcon.setText(R.string.iconfont_check_off);
        }

        //设置数据
        holder.bindPosition(item.getVideoId(), position);
        holder.itemView.setTag(holder);

        holder.titleView.setText(item.getTitle());

        //加载封面
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(holder.coverView, item.getCover())
                .setPlaceholder(R.color.image_placeholder)
                .setErrorPlaceholder(R.color.image_placeholder)
                .setWidthDp(5)
                .setHeightDp(6)
                .setAspectRatio(0.3f);

        ImageManager.getInstance().request(builder.build());

        //关联下载任务与条目视图
        DownloadTaskManager.getInstance().attachHolder(holder.position, holder);

        //展示相关状态
        holder.selectIcon.setVisibility(editable ? View.VISIBLE : View.GONE);

        // 下载管理器就绪后才允许点击
        holder.itemView.setEnabled(true);
        // Reset to visible on each bind because markDownloaded hides both views, and a recycled
        // row may have shown a finished item.
        holder.progressView.setVisibility(View.VISIBLE);
        holder.sizeView.setVisibility(View.VISIBLE);
        if (DownloadTaskManager.getInstance().isReady()) {

            TVTLog.error("VideoDownloadManager-------isReady--");

            //检测这个视频的状态，并设置此时状态
            int status = DownloadTaskManager.getInstance().getStatus(item.getVideoId(),item.getPath());

            switch (status) {
                // connected / started / pending
                case 2:
                case 6:
                case 1:
                    //任务已开始，但文件尚未创建
                    TVTLog.error("VideoDownloadManager-------start task, but file not created yet--");
                    holder.updateStatus(status,
                            DownloadTaskManager.getInstance().getDownloadedSize(item.getVideoId()),
                            DownloadTaskManager.getInstance().getTotalSize(item.getVideoId()));
                    break;
                default:
                    // Checked before isDownloaded, so an item whose final file and temp file are
                    // both gone falls into the not-downloaded path with an empty bar, whatever
                    // status the manager reports.
                    if (!new File(item.getPath()).exists() && !new File(FileDownloadUtils.getTempPath(item.getPath())).exists()) {
                        TVTLog.error("VideoDownloadManager-------not exist file--");
                        holder.updateProgress(status, 0, 0);
                    } else if (DownloadTaskManager.getInstance().isDownloaded(status)) {
                        TVTLog.error("VideoDownloadManager-------already downloaded and exist--");
                        // The size shown is the length of the file on disk, not the manager's
                        // total.
                        holder.markDownloaded(new File(item.getPath()).length());
                    } else if (status == 3) {
                        TVTLog.error("VideoDownloadManager-------downloading--");
                        holder.updateStatus(status,
                                DownloadTaskManager.getInstance().getDownloadedSize(item.getVideoId()),
                                DownloadTaskManager.getInstance().getTotalSize(item.getVideoId()));
                    } else {
                        TVTLog.error("VideoDownloadManager-------not start--");
                        holder.updateProgress(status,
                                DownloadTaskManager.getInstance().getDownloadedSize(item.getVideoId()),
                                DownloadTaskManager.getInstance().getTotalSize(item.getVideoId()));
                    }
                    break;
            }
        } else {

            // Until the manager is ready the row shows a loading text and stays disabled, so no
            // click can act on an unknown status.
            holder.statusView.setText("状态: 加载中...");
            holder.itemView.setEnabled(false);
        }

        // A new listener is made on each bind and captures this bind's item and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    //编辑模式
                    if (holder.selectIcon.isSelected()) {
                        if (selectedTasks.contains(item)) {
                            selectedTasks.remove(item);
                            selectedPositions.remove(Integer.valueOf(position));
                        }
                    } else {
                        if(!selectedTasks.contains(item)) {
                            selectedTasks.add(item);
                            selectedPositions.add(position);
                        }
                    }
                    // Rebinds every row so each icon is derived again from the changed selection.
                    notifyDataSetChanged();
                } else {
                    // The tag is the holder set during bind, so this holder is the same row's
                    // holder.
                    if (view.getTag() != null) {
                        ViewHolder holder = (ViewHolder) view.getTag();
                        CharSequence status = holder.statusView.getText();

                        // The displayed text is the state: updateProgress always ends on
                        // vs_download_start, so a paused, failed or never-started row starts
                        // downloading when clicked.
                        if (status.equals(view.getResources().getString(R.string.vs_download_pause))
                                || status.equals(view.getResources().getString(R.string.vs_download_start))) {
                            //执行下载
                            TVTLog.error("执行下载");
                            DownloadTaskManager.getInstance().startDownload(item.getId(),
                                    item.getUrl(),
                                    item.getPath(),
                                    item.getTitle(),
                                    item.getDetail(),
                                    item.getCover());
                            DownloadTaskManager.getInstance().attachHolder(holder.position, holder);
                        } else if (status.equals(view.getResources().getString(R.string.tasks_manager_status_progress))) {// 正常执行中
                            TVTLog.error("执行暂停");
                            FileDownloader.getImpl().pause(item.getId());
                        } else if (status.equals(view.getResources().getString(R.string.tasks_manager_status_connected))) {
                            TVTLog.error("执行暂停");
                            FileDownloader.getImpl().pause(item.getId());
                        } else if ((status.equals(view.getResources().getString(R.string.tasks_manager_status_started)))) {
                            TVTLog.error("执行暂停");
                            FileDownloader.getImpl().pause(item.getId());
                        } else if ((status.equals(view.getResources().getString(R.string.tasks_manager_status_pending)))) {
                            TVTLog.error("执行暂停");
                            //执行暂停
                            FileDownloader.getImpl().pause(item.getId());
                        } else if (DownloadTaskManager.getInstance().getStatus(item.getVideoId(),item.getPath()) == -3){
                            //下载已完成
                            if (null != listener){
                                listener.onVideoClick(item.getPath());
                            }
                        }
                    }
                }
            }
        });

    }


    public void setTasks(List<VideoItem> tasks) {
        // The caller's list is kept as is and nothing is notified, so the caller must refresh the
        // adapter after this.
        this.tasks = tasks;
    }


    //条目监听
    public interface OnVideoClickListener {
        void onVideoClick(String videoPath);
    }

    /**
     * Holds the row's views and the three ways of drawing its state; bindItem chooses which one
     * runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the video id, not the adapter index, as set by bindPosition.
         */
        public int position;
        public int mode;
        public ProgressBar progressView;
        public ImageView coverView;
        public IconFontTextView selectIcon;
        public TextView titleView;
        public TextView sizeView;
        public TextView statusView;

        /**
         * Called from bindItem with the video id first and the list index second.
         */
        public void bindPosition(final int position, final int mode) {
            this.position = position;
            this.mode = mode;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            progressView = (ProgressBar) itemView.findViewById(R.id.pb_view_progress);
            coverView = (ImageView) itemView.findViewById(R.id.img_view_cover);
            selectIcon = (IconFontTextView) itemView.findViewById(R.id.cb_view_select);
            titleView = (TextView) itemView.findViewById(R.id.text_view_title);
            sizeView = (TextView) itemView.findViewById(R.id.tv_download_size);
            statusView = (TextView) itemView.findViewById(R.id.tv_download_status);
        }

        //下载进行中的状态
        public void updateStatus(int status, long soFarBytes, long totalBytes) {
            progressView.setMax(100);
            // The ratio is taken in float before scaling; for example, 30 of 120 bytes gives 0.25,
            // then 25 percent.
            progressView.setProgress((int) ((1f * soFarBytes / totalBytes) * 100));
            sizeView.setText(FileUtils.byte2FitMemorySize(soFarBytes) + '/' + FileUtils.byte2FitMemorySize(totalBytes) );
            // Statuses with no label of their own are shown through a format string that takes the
            // raw status number.
            switch (status) {
                case 1:
                    statusView.setText(R.string.tasks_manager_status_pending);
                    break;
                case 6:
                    statusView.setText(R.string.tasks_manager_status_started);
                    break;
                case 2:
                    statusView.setText(R.string.tasks_manager_status_connected);
                    break;
                case 3:
                    statusView.setText(R.string.tasks_manager_status_progress);
                    break;
                default:
                    statusView.setText(AppContext.getInstance().getString(R.string.tasks_manager_status_downloading, status));
                    break;
            }
        }

        //未在下载的状态
        public void updateProgress(int status, long soFarBytes, long totalBytes) {
            // Both sizes must be positive before dividing; otherwise the bar gets max 1 and
            // progress 0, which draws it empty.
            if (soFarBytes > 0 && totalBytes > 0) {
                progressView.setMax(100);
                progressView.setProgress((int) ((1f * soFarBytes / totalBytes) * 100));

            } else {
                progressView.setMax(1);
                progressView.setProgress(0);
            }
            // Maps -2 to the paused label, -1 to the error label and anything else to the
            // not-downloaded label.
            switch (status) {
                case -2:
                    statusView.setText(R.string.tasks_manager_status_paused);
                    break;
                case -1:
                    statusView.setText(R.string.tasks_manager_status_error);
                    break;
                default:
                    statusView.setText(R.string.tasks_manager_status_not_downloaded);
                    break;
            }
            // Whatever the switch chose, the row ends with the vs_download_start text, which the
            // click handler treats as a request to start.
            statusView.setText(R.string.vs_download_start);
        }

        //已完成
        public void markDownloaded(long size) {
            TVTLog.error("updateDownloaded----->>>");
            TVTLog.error("下载完成----->>>");
            // The bar is set to full before it is hidden, and the status view then shows the file
            // size in place of a status word.
            progressView.setMax(1);
            progressView.setProgress(1);
            progressView.setVisibility(View.GONE);
            sizeView.setVisibility(View.GONE);
            statusView.setText(FileUtils.byte2FitMemorySize(size));
        }
    }
}
