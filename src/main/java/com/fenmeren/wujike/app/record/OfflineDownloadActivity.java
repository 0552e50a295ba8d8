/*
 * Shows the offline download tasks kept by DownloadTaskManager and lets the user play a video, or
 * in edit mode select tasks and delete them along with their files. initView sets up the toolbar's
 * edit/cancel toggle. initListener creates the adapter, loads the tasks, wires the delete,
 * select-all and item-click handlers, registers this screen with the manager and fills in the
 * storage line. The toggle uses adapter, so it relies on initListener having created it before the
 * first tap. The manager calls notifyAdapterChanged when tasks change; onDestroy removes the
 * listener and clears adapter, which makes later calls do nothing.
 */
package com.fenmeren.wujike.app.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.db.dao.DownloadTaskManager;
import com.fenmeren.wujike.app.db.dao.VideoItem;
import com.fenmeren.wujike.app.record.adapter.OfflineDownAdapter;
import com.fenmeren.wujike.app.video.ui.activity.OfflineeVideoPlayerActivity;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.FileUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.filedownloader.FileDownloader;

import java.lang.ref.WeakReference;
import java.util.List;

public class OfflineDownloadActivity extends BaseToolbarActivity {

    @BindView(R.id.rv_download)
    RecyclerView rvDownload;
    @BindView(R.id.tv_download_select)
    AppCompatTextView mTvDownloadSelectAll;
    @BindView(R.id.tv_download_delete)
    AppCompatTextView mTvDownloadDelete;
    @BindView(R.id.tv_phone_storage)
    AppCompatTextView tvPhoneStorage;
    @BindView(R.id.layout_empty)
    View mEmptyView;
    private OfflineDownAdapter adapter;
    /**
     * false means the normal list; true shows the delete tools, hides the storage line and makes
     * adapter rows selectable.
     */
    private boolean editMode;

    //启动该页
    public static void start(Context context) {
        Intent starter = new Intent(context, OfflineDownloadActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isValidBundle(Bundle extras) {
        return super.isValidBundle(extras);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_tool_download;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setRightText(R.string.vsui_config_edit)
                .setMenuRightTextColor(R.color.vsui_config_color_gray_dark)
                .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//编辑/非编辑事件
                        // Visibility is chosen from the old editMode before it flips: leaving edit
                        // mode (true) hides the tools, and entering it (false) shows them.
                        findViewById(R.id.menu_download_tools).setVisibility(editMode ? View.GONE : View.VISIBLE);
                        editMode = !editMode;
                        toolbar.setRightText(editMode ? R.string.cancel: R.string.vsui_config_edit);
                        tvPhoneStorage.setVisibility(editMode ? View.GONE:View.VISIBLE);
                        adapter.setEditable(editMode);
                        // Each toggle clears the selection (mode 0) and resets the select-all
                        // label, so no earlier picks carry over into or out of edit mode.
                        adapter.setSelectMode(0);
                        adapter.notifyDataSetChanged();
                        mTvDownloadSelectAll.setText(R.string.vsui_config_select_all);
                    }
                });
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_video_offline_download;
    }



    @Override
    protected void initListener() {
        super.initListener();
        //初始化RecyclerView
        rvDownload.setAdapter(adapter = new OfflineDownAdapter());
        rvDownload.setLayoutManager(new LinearLayoutManager(this));
        rvDownload.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.vsui_config_color_black))
                .size(R.dimen.dp1)
                .margin(R.dimen.space_12, R.dimen.space_12)
                .build());
        //批量删除
        mTvDownloadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected task is first removed from the manager, then its downloaded file
                // is deleted using its URL and path.
                for (VideoItem task : adapter.getSelectedTasks()) {
                    DownloadTaskManager.getInstance().removeTask(task);
                    FileDownloader.getInstance().deleteFile(task.getUrl(), task.getPath());
                }
                // The empty view replaces the list only when nothing remains; otherwise the list
                // stays visible and is refilled from the manager below.
                if (DownloadTaskManager.getInstance().getTasks().isEmpty()) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    rvDownload.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                adapter.setTasks(DownloadTaskManager.getInstance().getTasks());
            }
        });
        //初始化数据 && 是否显示空页面
        List<VideoItem> tasks = DownloadTaskManager.getInstance().getTasks();
        // This branch only fills in the empty view's tip text and image, while the other branch
        // hides the empty view, shows the list, hands the tasks to the adapter and enables the
        // toolbar's edit text.
        if (tasks == null || tasks.isEmpty()) {
            TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
            ImageView iv_tip = (ImageView) findViewById(R.id.iv_tip);
            tv_tip.setText(R.string.empty_no_data);
            iv_tip.setImageResource(R.mipmap.ic_empty_message);
        } else {
            mEmptyView.setVisibility(View.GONE);
            rvDownload.setVisibility(View.VISIBLE);
            adapter.setTasks(tasks);
            toolbar.getMenuRightText().setEnabled(true);
        }
        //跳转至离线下载播放界面
        adapter.setOnItemClickListener(new OfflineDownAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(String videoLocalPath) {
                OfflineeVideoPlayerActivity.start(OfflineDownloadActivity.this, videoLocalPath);
            }
        });
        //全选 && 全取消
        mTvDownloadSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Select mode 0 means none chosen and 1 means all; each tap flips between
                    // them, and the label names the next action.
                    if (adapter.getSelectMode() == 0) {
                        adapter.setSelectMode(1);//全选
                        mTvDownloadSelectAll.setText(R.string.vsui_config_unselect_all);
                    } else {
                        adapter.setSelectMode(0);//全不选
                        mTvDownloadSelectAll.setText(R.string.vsui_config_select_all);
                    }
                } else {
                    //重置可编辑态
                    adapter.setSelectMode(0);
                    // Outside edit mode a tap does not select anything; it only clears the
                    // selection and turns editing off again.
                    adapter.setEditable(false);
                    mTvDownloadSelectAll.setText(R.string.vsui_config_select_all);
                }
                adapter.notifyDataSetChanged();
            }
        });

        //注册监听器
        DownloadTaskManager.getInstance().addListener(new WeakReference<>(this));

        // Both sizes are in bytes; they are turned into readable strings and put into the storage
        // text, total first and available second.
        final long totalSize = FileUtils.getSDcardTotalSize();
        final long avaliableSize = FileUtils.getSDcardAvailableSize();
        String totalStr = FileUtils.byte2FitMemorySize(totalSize);
        String avaliStr = FileUtils.byte2FitMemorySize(avaliableSize);
        tvPhoneStorage.setText(getString(R.string.vsui_tool_download_storage, totalStr, avaliStr));
    }

    @Override
    protected void onDestroy() {
        //取消监听器
        DownloadTaskManager.getInstance().removeListener();
        // Once adapter is null, notifyAdapterChanged does nothing, even for a Runnable that was
        // already posted.
        adapter = null;
        super.onDestroy();
    }

    //当DownTaskManager任务改变时反转调用此方法
    public void notifyAdapterChanged() {
        // adapter is checked twice: here to avoid posting at all, and again inside run, because
        // onDestroy may clear it before the posted Runnable runs.
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
