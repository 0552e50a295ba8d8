package com.fenmeren.wujike.app.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.pub.DefaultRecorderActivity;
import com.fenmeren.wujike.app.pub.PubActivitiesActivity;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.recorder.RecorderConfig;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ActivitiesRecordTransitionActivity extends Activity {
    private int activityId;
    private String activityTitle;

    public static void start(Context context, int activityId, String title) {
        Intent intent = new Intent(context, ActivitiesRecordTransitionActivity.class);
        intent.putExtra("activities_id", activityId);
        intent.putExtra("activities_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityId = getIntent().getIntExtra("activities_id", -1);
        activityTitle = getIntent().getStringExtra("activities_title");

        WebPermissionHelper.requestRecordPermissions(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3213) {
                String path = data.getStringExtra("videoPath");
                if (path != null && !path.isEmpty()) {
                    PubActivitiesActivity.openActivity(this, path, activityId,
                            activityTitle);
                }
            }
        }
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onNeverAskAgain() {
        showPermissionTip();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void onPermissionDenied() {
        showPermissionTip();
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void startRecorder() {
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder().setResolutionMode(2)
                .setRatioMode(2)
                .setRecordMode(0)
                .setBeautyLevel(80)
                .setBeautyStatus(false)
                .setCameraType(CameraType.FRONT)
                .setFlashType(FlashType.OFF)
                .setNeedClip(true)
                .setMaxDuration(90 * 1000)
                .setMinDuration(3000)
                .setVideoQuality(RecorderConfig.quality)
                .setGop(5)
                .setVideoBitrate(0)
                .setVideoCodec(RecorderConfig.codecs)
                .setMinCropDuration(3000)
                .setFrameRate(25)
                .setCropMode(RecorderConfig.displayMode)
                .build();
        DefaultRecorderActivity.launch(this, recordParam, null, null);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        WebPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    private void showPermissionTip() {
        DialogFactory.openPermissionDialog(this,
                R.string.vsui_dialog_permissions_tip_recorder);
    }
}
