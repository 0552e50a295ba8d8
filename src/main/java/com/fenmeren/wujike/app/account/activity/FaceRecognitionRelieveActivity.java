/*
 * Screen for removing the user's face binding. It shows the stored face photo of the AccountHelper
 * user and, after an OK/cancel dialog, asks the server to unbind it. On success it clears the face
 * photo and the enabled flag on the cached user, finishes, and opens the entrance screen so a new
 * face can be bound. The toolbar back arrow, every key press and a successful unbind all set
 * RESULT_OK, so a caller using startForResult gets OK whether or not anything was unbound.
 */
package com.fenmeren.wujike.app.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;

import butterknife.BindView;

import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import cz.msebera.android.httpclient.Header;

public class FaceRecognitionRelieveActivity extends BaseToolbarActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;

    @BindView(R.id.btn_relieve_recognition)
    AppCompatButton btnRelieveRecognition;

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
        return R.layout.activity_face_recognition_relieve_layout;
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent i = new Intent(activity, FaceRecognitionRelieveActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Plain start: with it, the RESULT_OK values set in this screen go nowhere.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, FaceRecognitionRelieveActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // HEAD
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(ivHead, AccountHelper.getUser().getUserFacePhoto()).setPlaceholder(R.mipmap.bg_face_head).setErrorPlaceholder(R.mipmap.bg_face_head).setAspectRatio(5);
        // bg_face_head is shown both while the photo loads and if it fails to load.
        ImageManager.getInstance().request(requestBuilder.build());

        btnRelieveRecognition.setOnClickListener(l -> {
            showRelieveDialog();
        });

        // Replaces the toolbar's navigation handler so that the back arrow also reports RESULT_OK
        // before closing.
        toolbar.setNavigationOnClickListener(l -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not just Back. It is set before super so that the result is already
        // in place when Back finishes the activity.
        setResult(Activity.RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    private void showRelieveDialog() {
        // The first callback (OK) triggers relieveFace. The second (cancel) is empty, so
        // cancelling changes nothing.
        DialogFactory.createOkCancelCallbacksBuilder(this, R.string.vsui_tool_face_relieve_dialog, new MaterialDialog.ButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                relieveFace();
            }
        }, new MaterialDialog.ButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        }).show();
    }

    private void relieveFace() {
        UserApi.userRelieveFace(AccountHelper.getUserId(), AccountHelper.getToken(), new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ToastUtils.normal("解绑人脸成功").show();
                // Updates the cached user locally, so other screens see the face as unbound
                // without reloading the user from the server.
                AccountHelper.getUser().setUserFacePhoto("");
                AccountHelper.getUser().setUserFaceIsEnabled(false);
                FaceRecognitionRelieveActivity.this.setResult(Activity.RESULT_OK);
                FaceRecognitionRelieveActivity.this.finish();
                // Starting the entrance screen after finish still works, because this activity
                // stays usable as a context until it is destroyed.
                FaceRecognitionEntranceActivity.start(FaceRecognitionRelieveActivity.this);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
            }
        });
    }
}
