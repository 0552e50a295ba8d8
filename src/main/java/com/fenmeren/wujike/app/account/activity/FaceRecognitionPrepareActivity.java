/*
 * Preparation step of face binding. The button goes through the FaceRecognitionPermissions helper,
 * which calls startCamera only once storage, camera and audio access are granted; answers to the
 * system prompt reach the helper through onRequestPermissionsResult. startCamera opens
 * FaceRecognitionActivity. When that returns RESULT_OK for request code 1001, this screen passes
 * RESULT_OK to its own caller and finishes, which lets the entrance screen close as well.
 */
package com.fenmeren.wujike.app.account.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * FaceRecognitionPermissions wraps startCamera with a runtime permission check.
 */
@RuntimePermissions
public class FaceRecognitionPrepareActivity extends BaseToolbarActivity {

    @BindView(R.id.btn_start_recognition)
    AppCompatButton btnStartRecognition;

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_tool_face_prepare;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_face_recognition_prepare_layout;
    }

    /**
     * Takes an Activity rather than a Context because only an Activity can start another for a
     * result, and the caller's onActivityResult receives requestCode back.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent i = new Intent(context, FaceRecognitionPrepareActivity.class);
        context.startActivityForResult(i, requestCode);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnStartRecognition.setOnClickListener(l -> {
            // Calls the permission helper rather than startCamera directly, so the permission check
            // always runs first.
            FaceRecognitionPermissions
                    .requestFaceRecognitionPermissions(FaceRecognitionPrepareActivity.this);
        });
    }

    /**
     * Left package-private, as PermissionsDispatcher requires, so that the permission helper in
     * this package can call it once all four permissions are granted.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void startCamera() {
        FaceRecognitionActivity.start(this, 1001);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the permission helper can call startCamera after the user answers
        // the permission prompt.
        FaceRecognitionPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // Setting the result before finish hands RESULT_OK up to
                // FaceRecognitionEntranceActivity, which then finishes too. Without it the caller
                // would see RESULT_CANCELED and stay open.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
