/*
 * Entry screen for binding a face. Its button opens the preparation screen for a result under
 * request code 1001. When that screen comes back with RESULT_OK, this one finishes too, so a
 * completed binding removes both screens from the back stack. The start helper uses a plain
 * startActivity, so callers get no result from this screen.
 */
package com.fenmeren.wujike.app.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;

public class FaceRecognitionEntranceActivity extends BaseToolbarActivity {

    @BindView(R.id.iv_alert_pic)
    AppCompatImageView ivAlertPic;

    @BindView(R.id.tv_alert_info)
    AppCompatTextView tvAlertInfo;

    @BindView(R.id.btn_binding_face)
    AppCompatButton btnBindingFace;

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_tool_face;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_face_recognition_entrance_layout;
    }

    public static void start(Context context) {
        Intent i = new Intent(context, FaceRecognitionEntranceActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is passed so the result comes back to onActivityResult below, and
        // 1001 must match the code checked there.
        btnBindingFace.setOnClickListener(v -> {
            FaceRecognitionPrepareActivity.startForResult(this, 1001);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: a cancelled or failed preparation, or any other request code,
        // leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                finish();
            }
        }
    }

}
