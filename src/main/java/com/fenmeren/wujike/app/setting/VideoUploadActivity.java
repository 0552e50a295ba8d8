package com.fenmeren.wujike.app.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.bean.video.VideoUpload;
import com.fenmeren.wujike.app.main.adapter.VideoUploadAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.db.RecorderParam;

import java.util.ArrayList;
import java.util.List;

public class VideoUploadActivity extends BaseToolbarActivity {
    @BindView(R.id.rv_upload)
    RecyclerView mRecyclerView;

    private List<VideoUpload> uploads = new ArrayList<>();
    private VideoUploadAdapter adapter;

    private UploadProgressReceiver progressReceiver;
    private boolean receiverRegistered;

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoUploadActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getTitleRes() {
        return R.string.vsui_tool_upload;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_upload;
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        RecorderParam params = getIntent().getParcelableExtra("data");
        if (params != null) {
            VideoUpload videoUpload = new VideoUpload();
            videoUpload.setRecorderParam(params);
            uploads.add(videoUpload);
        }
        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new VideoUploadAdapter(R.layout.item_video_upload, uploads);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        showEmptyView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        progressReceiver = new UploadProgressReceiver();
    }

    private void showEmptyView() {
        adapter.setEmptyView(R.layout.view_list_center_empty, mRecyclerView);
        TextView tvTip = adapter.getEmptyView().findViewById(R.id.tv_error_tip);
        tvTip.setText(R.string.vsui_tool_upload_empty_tip);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(progressReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter linkFilter = new IntentFilter();
            linkFilter.addAction("com.fenmeren.wujike.action.PROGRESS");
            linkFilter.addAction("com.fenmeren.wujike.action.FINISH");
            registerReceiver(progressReceiver, linkFilter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            IntentFilter linkFilter = new IntentFilter();
            linkFilter.addAction("com.fenmeren.wujike.action.PROGRESS");
            linkFilter.addAction("com.fenmeren.wujike.action.FINISH");
            registerReceiver(progressReceiver, linkFilter);
        }
    }


    private class UploadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "com.fenmeren.wujike.action.PROGRESS":
                        RecorderParam recorderParam = intent.getParcelableExtra("com.fenmeren.wujike.extra.CONTENT");
                        int progress = intent.getIntExtra("com.fenmeren.wujike.extra.VALUE", 0);

                        if (uploads.isEmpty()) {
                            VideoUpload video = new VideoUpload();
                            video.setRecorderParam(recorderParam);
                            uploads.add(video);
                        }
                        for (VideoUpload videoUpload : uploads) {
                            if (videoUpload.getRecorderParam().getPath().equals(recorderParam.getPath())) {
                                videoUpload.setProgress(progress);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case "com.fenmeren.wujike.action.FINISH":
                        RecorderParam recorder = intent.getParcelableExtra("com.fenmeren.wujike.extra.CONTENT");
                        for (VideoUpload videoUpload : uploads) {
                            if (videoUpload.getRecorderParam().getPath().equals(recorder.getPath())) {
                                videoUpload.setProgress(100);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserPageActivity.start(VideoUploadActivity.this, AccountHelper.getUserId(), 0);
                                        finish();
                                    }
                                }, 500);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();

                }

            }
        }
    }
}
