/*
 * Lets the user pick or photograph one image, uploads it as a payment voucher for an order, then
 * closes. start passes the order id as an intent extra. pickImage opens a picker whose result
 * reaches onActivityResult, which compresses the file and passes it to uploadImage. uploadImage
 * fetches temporary upload credentials, shows a progress dialog and hands the file to
 * VodUploadManager. The shared uploadListener, attached only between onStart and onStop, submits
 * the finished image URL for the order, and the activity then finishes.
 */
package com.fenmeren.wujike.app.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.token.SSTToken;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.event.AccountEvent;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.filedownloader.upload.VodUploadManager;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions

public class WebTransitionActivity extends Activity {
    /**
     * Read from the "id" extra in onCreate, and null if the intent lacks it; sent unchanged to
     * updatePaymentVoucher and into the order page address.
     */
    private String orderId;
    /**
     * Assigned in uploadImage only after a non-null token arrives; onUploadFailed and both submit
     * callbacks dismiss it.
     */
    private MaterialDialog dialog;
    /**
     * Shared by the forResult call in pickImage and the check in onActivityResult, so both sides
     * see the same value.
     */
    public static int REQUEST_CODE_PICK_IMAGE = 23123;

    /**
     * Callers must pass the order id here, because onCreate reads it back from the "id" extra.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, WebTransitionActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /***********************************************************************************************
     * Overrides
     **********************************************************************************************/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("id");
        // Permission checking is handed to WebTransitionPermissionHelper; no content view is set,
        // so the activity shows no layout of its own.
        WebTransitionPermissionHelper.checkAndRequestPermissions(this);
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
        // Other request codes and cancelled picks are ignored, and the activity stays open with
        // nothing pending.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            if (NetworkUtils.isConnected()) {
                // maxSelectable(1) in pickImage means the first returned path is the only one.
                String path = Matisse.obtainPathResult(data).get(0);
                // Compresses at quality 100 into the compressed-image cache directory. Only a
                // successful result continues to uploadImage; an error shows a format toast and
                // does not finish the activity.
                ImageCompressor.with(this)
                        .load(path)
                        .quality(100)
                        .setTargetDir(CachePathUtils.getCompressImageDir())
                        .setCallback(new CompressCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                uploadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                            }
                        }).compress();
            } else {
                // With no network nothing is compressed or uploaded, and the activity stays open.
                ToastUtils.normal(R.string.tip_network_error).show();
            }
        }
    }

    /**
     * Credentials are fetched first, and the response is parsed as Result<SSTToken> with the app's
     * shared Gson instance.
     */
    private void uploadImage(String path) {
        CommonApi.getSTSToken(new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<SSTToken> result = AppOperator.getGson().fromJson(responseString,
                        new TypeToken<Result<SSTToken>>() {
                        }.getType());
                SSTToken token = result.getResult();
                // A null token ends the flow with no dialog, no upload and no message.
                if (token != null) {
                    dialog = DialogFactory.createCircularBuilderFlagged(WebTransitionActivity.this, R.string.vsui_dialog_want_upload_tip, false).build();
                    dialog.show();
                    // Passes the key id, secret, security token and expiry, the fixed value 6 and
                    // the compressed file path. The outcome arrives later through uploadListener,
                    // not as a return value.
                    VodUploadManager.getInstance().uploadImage(
                            token.getAccessKeyId(),
                            token.getAccessKeySecret(),
                            token.getSecurityToken(),
                            token.getExpiration(),
                            6, path);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed credential request only shows a toast, and the activity stays open.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }
        });
    }

    /**
     * Listens to the shared VodUploadManager singleton. Only image success and upload failure act;
     * video and audio events are ignored, and progress is only logged.
     */
    private final VodUploadManager.UploadListener uploadListener = new VodUploadManager.UploadListener() {
        @Override
        public void onVideoUploaded(UploadFileInfo uploadFileInfo, String regionId) {
        }

        @Override
        public void onAudioUploaded(UploadFileInfo uploadFileInfo, String errorMsg) {
        }

        @Override
        public void onImageUploaded(UploadFileInfo uploadFileInfo, final String url) {
            TVTLog.error("updateImageSuccess");
            // Runs the submit, and the dialog dismissal that follows it, on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitPaymentVoucher(url, uploadFileInfo.getFilePath());

                }
            });
        }

        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo) {
            // Upload failure closes the screen without any message to the user.
            WebTransitionActivity.this.finish();
            dialog.dismiss();
        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, int increaseAmount) {
            Log.e("----","" + increaseAmount);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removeListener in onStop, so this listener is registered only while the
        // activity is started.
        VodUploadManager.getInstance().addListener(uploadListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        VodUploadManager.getInstance().removeListener(uploadListener);
    }

    /**
     * Records the uploaded image URL as the voucher for orderId, using the current user id and
     * token.
     */
    private void submitPaymentVoucher(String url, String objectKey) {
        OrderApi.updatePaymentVoucher(AccountHelper.getUserId(), AccountHelper.getToken(), orderId, url, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Builds the order details page address from the user id, access token and
                // orderId, stores it as the object of ACCOUNT_LOAD_URL and posts that event on the
                // default EventBus before closing.
                String urls = "https://h5.app-two.example/webapp/#/storeOrderDetails?user_id="+AccountHelper.getUserId()+"&access_token="+AccountHelper.getToken()+"&order="+orderId;
                AccountEvent.ACCOUNT_LOAD_URL.setObject(urls);
                org.greenrobot.eventbus.EventBus.getDefault().post(AccountEvent.ACCOUNT_LOAD_URL);
                WebTransitionActivity.this.finish();
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure shows the server's response text and still finishes, so a retry means
                // starting this screen again.
                ToastUtils.normal(responseString).show();
                WebTransitionActivity.this.finish();
                dialog.dismiss();
            }

        });
    }

    /***********************************************************************************************
     * Permission checks
     **********************************************************************************************/

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onCameraNeverAskAgain() {
        // The never-ask-again and the denied paths for camera and storage read both show the same
        // camera permission dialog.
        showCameraPermissionTip();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onCameraPermissionDenied() {
        showCameraPermissionTip();
    }

    /**
     * Declared as needing camera and storage read. Opens Matisse for a single JPEG or PNG, with
     * camera capture through the app's provider authority, and returns under
     * REQUEST_CODE_PICK_IMAGE.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void pickImage() {
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        Matisse.from(this)
                .choose(mimeTypes) // 选择 mime 的类型
                .originalEnable(true)
                .captureStrategy(new CaptureStrategy(false, "com.fenmeren.wujike.provider"))
                .capture(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .theme(R.style.Matisse_SIX)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Results are routed through WebTransitionPermissionHelper, so the lint check for the generated
     * dispatcher call is silenced.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards this activity, the request code and the grant results to
        // WebTransitionPermissionHelper; the permission names are not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WebTransitionPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /***********************************************************************************************
     * Private
     **********************************************************************************************/

    private void showCameraPermissionTip() {
        DialogFactory.openPermissionDialog(this, R.string.vsui_dialog_permissions_tip_camera);

    }

}
