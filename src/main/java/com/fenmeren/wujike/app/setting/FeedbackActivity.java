/*
 * Runs a feedback screen where the user picks a feedback type, writes text, attaches up to four
 * photos and may add WeChat and email contacts before submitting. A submit click compresses every
 * photo, uploads the compressed files through UploadManager, collects the returned URLs in
 * onImageUploadSuccess and, once there is one URL per photo, posts the feedback with those URLs as
 * a JSON array. The submitting flag and uploadedImageUrls are shared across these asynchronous
 * steps, and updateSubmitState reads the flag to keep the button disabled while a submission is in
 * flight. Camera, storage and phone-call access go through the FeedbackPermissions helper, which
 * calls pickImages or callServicePhone only after the permission is granted.
 */
package com.fenmeren.wujike.app.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.other.FeedbackType;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.view.preview.PhotoClickListener;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.IntentUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.decoration.GridSpacingItemDecoration;
import com.fenmeren.wujike.filedownloader.upload.UploadManager;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cz.msebera.android.httpclient.Header;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotations here pair this class with the FeedbackPermissions helper,
 * and implementing UploadListener lets UploadManager report each image upload back to this screen.
 */
@RuntimePermissions
public class FeedbackActivity extends BaseToolbarActivity
        implements UploadManager.UploadListener{
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollPage;
    @BindView(R.id.et_feedback)
    AppCompatEditText mEtFeedback;
    @BindView(R.id.rv_feedback_photos)
    PhotoLayout mPhotoLayout;
    @BindView(R.id.tv_image_tip)
    AppCompatTextView mTvImageTip;
    @BindView(R.id.rv_feedback_type)
    RecyclerView mRvFeedbackType;
    @BindView(R.id.et_wechat)
    AppCompatEditText mEtWechat;
    @BindView(R.id.et_email)
    AppCompatEditText mEtEmail;
    @BindView(R.id.btn_feedback_submit)
    AppCompatButton mBtnFeedbackSubmit;
    @BindView(R.id.tv_contact_phone)
    AppCompatTextView mTvContactPhone;
    /**
     * Holds the type selection; a selected position of -1 means no type is chosen, and the submit
     * button stays disabled in that case.
     */
    private FeedbackTypeAdapter typeAdapter;
    //已上传的图片
    private List<String> uploadedImageUrls;
    /**
     * Set when a submit starts and cleared when the request finishes or when compression or upload
     * fails; while it is true, updateSubmitState never re-enables the button.
     */
    boolean submitting;
    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_setting_feedback;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * Registers this activity with UploadManager and wires every view handler; the matching
     * removal is in onDestroy.
     */
    @Override
    protected void initListener() {
        super.initListener();
        UploadManager.addListener(this);
        mTvContactPhone.setText(getString(R.string.app_contact_phone, "400-000-0000"));
        // Each type's numeric id, 1 to 3, is what postFeedback sends to the server, not its label.
        List<FeedbackType> list = new ArrayList<>();
        list.add(new FeedbackType(1, "产品建议"));
        list.add(new FeedbackType(2, "功能bug"));
        list.add(new FeedbackType(3, "其他问题"));
        mRvFeedbackType.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.dp25), false));
        mRvFeedbackType.setAdapter(this.typeAdapter = new FeedbackTypeAdapter(R.layout.item_feedback_type, list));
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typeAdapter.setSelectedPosition(position);
                updateSubmitState();
            }
        });
        // The button starts disabled and stays so until updateSubmitState finds all required
        // inputs present.
        mBtnFeedbackSubmit.setEnabled(false);
        mBtnFeedbackSubmit.setActivated(false);
        mBtnFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline only a toast is shown, and submitting and the button are left
                // unchanged.
                if(NetworkUtils.isConnected()){
                    submitting = true;
                    mBtnFeedbackSubmit.setEnabled(false);
                    // A fresh list for each attempt, so URLs from an earlier failed attempt are
                    // never counted toward the current one.
                    uploadedImageUrls = new ArrayList<>();
                    compressImages();
                }else{
                    ToastUtils.normal(R.string.tip_network_error).show();
                }
            }
        });

        mEtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the submit rules on each text change, so reaching the five-character
                // minimum enables the button immediately.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        mPhotoLayout.setOnPhotoClickListener(new PhotoClickListener() {
            @Override
            public void onAddClick() {
                // Goes through the permission helper so that pickImages runs only once the
                // permission is granted. Otherwise the rationale or denied handlers are used.
                FeedbackPermissions.requestCameraStoragePermission(FeedbackActivity.this);
            }

            @Override
            public void onPhotoPreview(List<String> paths, SparseArray<ImageView> imageViewSparseArray, int position) {

            }

            @Override
            public void onPhotoDelete(int index) {
                // The tip text is refreshed from the layout's remaining photo count after the
                // removal.
                mPhotoLayout.removePhoto(index);
                mTvImageTip.setText(getString(R.string.feedback_image_tip, mPhotoLayout.getItemCount()));
            }
        });

        mTvContactPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackPermissions.requestCallPhonePermission(FeedbackActivity.this);
            }
        });

        // Returning false lets the touch still reach the field, so it gains focus and places the
        // cursor as usual.
        mEtWechat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                return false;
            }
        });

        mEtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                return false;
            }
        });
    }

    private void scrollToBottom() {
        // The scroll runs 300 ms after the touch on a Handler tied to the main thread's looper, so
        // it uses the content height at that later moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls to the content's height; the scroll view clamps it to the bottom.
                mScrollPage.scrollTo(0, mScrollPage.getChildAt(0).getHeight());
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener from initListener so the upload manager stops calling back into a
        // destroyed activity.
        UploadManager.removeListener(this);
    }

    /**
     * Each photo produces a separate onSuccess, and completion is detected by count: with three
     * photos, only the third success starts the upload, passing all three compressed paths at
     * once.
     */
    private void compressImages(){
        final List<String> compressedPaths = new ArrayList<>();
        ImageCompressor.with(this).load(mPhotoLayout.getData())
                .setQuality(100)
                .setTargetDir(CachePathUtils.getCompressImageDir())
                .setCompressListener(new CompressCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressedPaths.add(file.getAbsolutePath());
                        // Paths are kept in the order the callbacks arrive, which need not match
                        // the order of the photos in the layout.
                        if(compressedPaths.size() == mPhotoLayout.getItemCount()){
                            UploadManager.getInstance().upload(getApplicationContext(), compressedPaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error resets the state so the user can submit again; the
                        // next click recompresses every photo.
                        submitting = false;
                        ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                        mBtnFeedbackSubmit.setEnabled(true);
                    }
                }).start();

    }


    /**
     * For example, with a type selected, two photos and the text "abcd", length 4 fails the check;
     * one more character makes all four conditions true.
     */
    private void updateSubmitState() {
        boolean canSubmit = typeAdapter.getSelectedPosition() != -1
                && mPhotoLayout.getItemCount() > 0
                && mEtFeedback.getText().length() >= 5
                && !submitting;
        mBtnFeedbackSubmit.setEnabled(canSubmit);

    }

    // The network check is woven in through the @NetworkCheck aspect
    @NetworkCheck
    private void sendFeedBack(String images){
        // images is the JSON array of uploaded URLs built in onImageUploadSuccess; the
        // @NetworkCheck aspect decides whether this call proceeds.
        postFeedback(images);
    }

    private void postFeedback(String images) {
        // Empty contact fields are sent as empty strings.
        CharSequence wechat = TextUtils.isEmpty(mEtWechat.getText())?"":mEtWechat.getText();
        CharSequence email = TextUtils.isEmpty(mEtEmail.getText())?"":mEtEmail.getText();

        // The type id comes from the adapter item at the selected position; the button could only
        // be enabled with a selection present, so that position is valid here.
        UserApi.addFeedBack(AccountHelper.getUserId(), mEtFeedback.getText(), ((FeedbackType) typeAdapter.getItem(typeAdapter.getSelectedPosition())).getId(), images, wechat, email, new TextHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // A TypeToken is needed because Gson cannot recover the generic Result<Object>
                // type from a class literal.
                Type type = new TypeToken<Result<Object>>(){}.getType();
                Gson gson = AppOperator.getGson();
                //解析json字符串
                Result<Object> result = gson.fromJson(responseBody, type);
                // A non-success result shows an error and re-enables the button for a retry.
                // submitting is reset in onFinish.
                if(result.isSuccess()){
                    ToastUtils.normal(R.string.vsui_tool_feedback_success).show();
                    finish();
                }else{
                    ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    mBtnFeedbackSubmit.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // An HTTP or connection failure also re-enables the button, and submitting is
                // reset in onFinish as for a success.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                mBtnFeedbackSubmit.setEnabled(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both onSuccess and onFailure, so this one place clears the
                // flag for every outcome.
                submitting = false;
            }
        });
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void pickImages() {
        KeyboardUtils.hideSoftInput(this);
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);

        Matisse.from(this)
                .choose(mimeTypes)
                .originalEnable(true)
                .captureStrategy(new CaptureStrategy(false, "com.fenmeren.wujike.provider"))
                .showSingleMediaType(true)
                .capture(true)
                .maxSelectable(4-mPhotoLayout.getItemCount())
                .theme(R.style.Matisse_SIX)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(23);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callServicePhone() {
        DialogFactory.createListBuilder(this,
                "400-000-0000", R.string.vsui_config_call, R.string.vsui_config_cancel, new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(IntentUtils.getCallIntent("400-000-0000"));
                    }
                }).show();
    }


    /**
     * Every rationale, denial and never-ask-again handler below opens the same permissions dialog,
     * differing only in which tip text it picks.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPickImagesRationale(PermissionRequest request) {
        showPermissionTip(true);

    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void onCallRationale(PermissionRequest request) {
        showPermissionTip(false);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallDenied() {
        showPermissionTip(false);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPickImagesDenied() {
        showPermissionTip(true);
    }


    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallNeverAskAgain() {
        showPermissionTip(false);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPickImagesNeverAskAgain() {
        showPermissionTip(true);
    }

    /**
     * isScan true selects the storage tip used for photo picking, and false selects the call tip.
     */
    private void showPermissionTip(boolean isScan) {

        DialogFactory.openPermissionDialog(this, isScan ? R.string.vsui_dialog_permissions_tip_storage : R.string.vsui_dialog_permissions_tip_call);
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the permission helper
        FeedbackPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the attached photos unchanged.
        if(requestCode == 23 && resultCode ==RESULT_OK){
            List<String> paths = Matisse.obtainPathResult(data);
            mPhotoLayout.addData(paths);
            // The photo count changed, so the submit rules are checked again before the tip text
            // is refreshed.
            updateSubmitState();
            mTvImageTip.setText(getString(R.string.feedback_image_tip, mPhotoLayout.getItemCount()));
        }
    }

    @Override
    public void onImageUploadSuccess(String url) {
        TVTLog.error("-------------------------onImageUploadSuccess------------------------" + url);
        uploadedImageUrls.add(url);
        // Compares against the layout's photo count at the time of each callback, which is also
        // the count that compressImages used.
        if(uploadedImageUrls.size() == mPhotoLayout.getItemCount()){
            sendFeedBack(AppOperator.getGson().toJson(uploadedImageUrls));
            TVTLog.error("-------------------------请求后台服务器------------------------");
        }

    }

    @Override
    public void onImageUploadError() {
        TVTLog.error("-------------------------onImageUploadError------------------------");
        ToastUtils.normal("图片上传失败，请重试").show();
        submitting = false;
        mBtnFeedbackSubmit.setEnabled(true);
    }
}
