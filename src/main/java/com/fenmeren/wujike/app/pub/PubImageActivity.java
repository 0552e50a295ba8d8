/*
 * Lets the user write a post of text plus up to nine images, which are passed in at launch or
 * picked with Matisse, and then publish it. The publish button runs three stages in turn: each
 * photo is compressed, the compressed files go to the shared UploadManager, and once every upload
 * URL has come back through the listener callbacks, the text, visibility flag, location and URL
 * list are posted to the server. mIsPubing and the enabled state of the publish button are shared
 * by all three stages. The flag is raised when compression starts, and any failure in any stage
 * drops it so the user can retry. Visibility and location come back from other screens through
 * onActivityResult.
 */
package com.fenmeren.wujike.app.pub;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.search.activity.LocationAddressActivity;
import com.fenmeren.wujike.app.view.ScrollEditText;
import com.fenmeren.wujike.app.view.preview.PhotoClickListener;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.app.view.preview.PreviewHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.filedownloader.upload.UploadManager;
import com.fenmeren.wujike.recorder.model.PubVisibilityInfo;
import com.fenmeren.wujike.recorder.ui.PubVisibilityActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cz.msebera.android.httpclient.Header;

/**
 * 发布图片微博
 */

public class PubImageActivity extends BaseToolbarActivity implements UploadManager.UploadListener {

    /**
     * Request code passed to Matisse in openImagePicker and matched in onActivityResult, where the
     * picked paths are added to the photo grid.
     */
    public static int REQUEST_CODE_CHOOSE = 23123;
    public static final int pickImageRequestCode = 23124;
    @BindView(R.id.rv_add_photos)
    PhotoLayout mPhotoLayout;
    @BindView(R.id.et_pub_text)
    ScrollEditText mEtPubText;
    /**
     * Shows the label of mVisibilityInfo and is refreshed whenever a new visibility comes back.
     */
    @BindView(R.id.tv_public_look)
    AppCompatTextView mTvVisibility;
    /**
     * Shows the chosen address text, or a fallback label when the returned address is empty.
     */
    @BindView(R.id.iv_public_sort_tip)
    AppCompatTextView mTvSortTip;
    @BindView(R.id.iv_public_location)
    IconFontTextView mIconFontTextView;

    /**
     * Created at the end of initListener, before any photo click can reach onPhotoPreview.
     */
    private PreviewHelper mPreviewHelper;


    /**
     * 可见范围
     */
    private PubVisibilityInfo mVisibilityInfo;

    /**
     * Filled from the location screen's result and sent unchanged with the post; they stay null if
     * no location was chosen.
     */
    private String mLocation;
    private String mCity;
    private String mAddress;

    /**
     * 图片
     */
    private List<String> mPathList;
    /**
     * True from the start of compression until a failure in compression, upload or posting; while
     * it is true, updatePublishEnabled keeps the publish button disabled.
     */
    boolean mIsPubing;


    /**
     * Passes the paths under the "data" extra that initListener reads. Because of the cast,
     * callers must hand in an ArrayList, or a ClassCastException is thrown.
     */
    public static void start(Context context, List<String> imagePathList) {
        Intent intent = new Intent(context, PubImageActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) imagePathList);
        context.startActivity(intent);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_config_value_empty;
    }

    @Override
    protected void initView() {
        super.initView();
        // Publish starts disabled because there is no text yet; updatePublishEnabled turns it on
        // later.
        toolbar.setRightText(R.string.vsui_pub);
        toolbar.getMenuRightText().setEnabled(false);
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_pub_image;
    }

    @Override
    protected void initListener() {
        super.initListener();

        ArrayList<String> data = getIntent().getStringArrayListExtra("data");

        // Paired with removeListener in onDestroy, so upload callbacks stop reaching a destroyed
        // activity.
        UploadManager.addListener(this);
        mEtPubText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text of only whitespace does not count as content.
                updatePublishEnabled(s.toString().trim());
            }
        });
        // Default visibility until the user picks another; its getFlag value is what pubTweet
        // receives.
        mVisibilityInfo = new PubVisibilityInfo("公开", "所有人可见", 0, 2);
        mTvVisibility.setText(mVisibilityInfo.getLabel());
        mPhotoLayout.setData(data);
        mPhotoLayout.setOnPhotoClickListener(new PhotoClickListener() {
            @Override
            public void onAddClick() {
                openImagePicker();
            }

            @Override
            public void onPhotoPreview(List<String> data, SparseArray<ImageView> imagesView, int position) {
                mPreviewHelper.showPreview(position, imagesView, data);
            }

            @Override
            public void onPhotoDelete(int position) {
                mPhotoLayout.removePhoto(position);
                // Removing a photo can bring the count to zero, so the button state is worked out
                // again from the current text.
                updatePublishEnabled(mEtPubText.getText().toString().trim());
            }
        });
        findViewById(R.id.cl_public_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PubVisibilityActivity.startForResult(PubImageActivity.this,
                        mVisibilityInfo);
            }
        });
        findViewById(R.id.cl_public_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationAddressActivity.start(PubImageActivity.this);
            }
        });
        toolbar.getMenuRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(PubImageActivity.this);

                // The list must start empty on every publish. onImageUploadSuccess appends each uploaded URL
                // and publishes once the count equals the photo count, so URLs left over from a
                // failed earlier attempt would make it publish too early.
                mPathList = new ArrayList<>();
                compressPictures();
            }
        });

        mPreviewHelper = PreviewHelper.create(this, new PreviewImageLoader())
                .setStatusBarHeight(BarUtils.getStatusBarHeight());
    }

    private void updatePublishEnabled(String text) {
        // Example: two photos, text "hi" and no publish in progress give enabled; no photos, blank
        // text or a publish in progress each disable it.
        boolean isEnabled = mPhotoLayout.getItemCount() > 0 && text.length() > 0 && !mIsPubing;
        toolbar.getMenuRightText().setEnabled(isEnabled);
    }


    private void openImagePicker() {
        KeyboardUtils.hideSoftInput(this);
        Set<MimeType> set = new HashSet<>();
        set.add(MimeType.JPEG);
        set.add(MimeType.PNG);
        // Only JPEG and PNG are offered, with camera capture. The limit is 9 minus the photos
        // already shown, so 3 shown allows 6 more. The result returns under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(set)
                .showSingleMediaType(true)
                .originalEnable(true)
                .capture(true)
                .autoHideToolbarOnSingleTap(true)
                .captureStrategy(new CaptureStrategy(false, "com.fenmeren.wujike.provider"))
                .maxSelectable(9 - mPhotoLayout.getItemCount())
                .theme(R.style.Matisse_SIX)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 压缩图片
     */
    @NetworkCheck
    private void compressPictures() {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }
        // Collects compressed file paths from the per-file onSuccess callbacks; it is local, so
        // each publish attempt starts empty.
        final ArrayList<String> paths = new ArrayList<>();
        ImageCompressor.with(this)
                .load(mPhotoLayout.getData())
                .ignoreBy(100)
                .setTargetDir(CachePathUtils.getCompressImageDir())
                .setCompressListener(new CompressCallback() {
                    @Override
                    public void onStart() {
                        // Raised before any work, so later text edits or photo changes cannot
                        // re-enable publish during the attempt.
                        mIsPubing = true;
                        toolbar.getMenuRightText().setEnabled(false);
                    }

                    @Override
                    public void onSuccess(File file) {
                        paths.add(file.getAbsolutePath());
                        // Upload starts only when the number of compressed files equals the grid
                        // count; with 4 photos, the fourth onSuccess triggers it. Paths are in
                        // callback order, not grid order.
                        if (paths.size() == mPhotoLayout.getItemCount()) {
                            UploadManager.getInstance().upload(getApplicationContext(), paths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any compression error ends the attempt and re-enables publish for a
                        // retry.
                        ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                        mIsPubing = false;
                        toolbar.getMenuRightText().setEnabled(true);
                    }
                })
                .launch();
    }

    @NetworkCheck
    private void pubTweet(String text, int visibility) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal(R.string.tip_network_error).show();
            return;
        }
        // The uploaded URLs are sent to the server as a single JSON array string.
        String json = AppOperator.getGson().toJson(mPathList);
        UserApi.pubImageTweet(AccountHelper.getUserId(), text, visibility, json, mCity, mLocation, mAddress
                , AccountHelper.getToken(), new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                        mIsPubing = false;
                        toolbar.getMenuRightText().setEnabled(true);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        TVTLog.error("responseString-----------" + responseString);
                        try {
                            // The response is parsed as Result<String>; a parse failure falls into
                            // the catch below.
                            Result<String> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<String>>() {
                            }.getType());
                            if (result.isSuccess()) {
                                ToastUtils.normal(R.string.pub_tweet_success).show();
                                // On success the screen closes and the current user's page opens.
                                finish();
                                UserPageActivity.start(PubImageActivity.this, AccountHelper.getUserId(), 0);
                            } else {
                                ToastUtils.normal(result.getMsg()).show();
                                mIsPubing = false;
                                toolbar.getMenuRightText().setEnabled(true);
                            }
                        } catch (Exception e) {
                            // A malformed response only re-enables publishing and shows no toast.
                            e.printStackTrace();
                            mIsPubing = false;
                            toolbar.getMenuRightText().setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving photos, visibility and location as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<String> paths = Matisse.obtainPathResult(data);
                mPhotoLayout.addData(paths);
                updatePublishEnabled(mEtPubText.getText().toString().trim());
            } else if (requestCode == 111) {
                mVisibilityInfo = data.getParcelableExtra("item");
                mTvVisibility.setText(mVisibilityInfo.getLabel());
            } else if (requestCode == 1234) {
                // Reads the three location extras; an empty address shows the fallback text
                // instead.
                mCity = data.getStringExtra("LOCATION_CITY");
                mLocation = data.getStringExtra("LOCATION_LOCATION");
                mAddress = data.getStringExtra("LOCATION_ADDRESS");
                if (mAddress.length() > 0) {
                    mTvSortTip.setText(mAddress);
                } else {
                    mTvSortTip.setText("不显示位置");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(this);
        UploadManager.removeListener(this);
    }

    @Override
    public void onImageUploadSuccess(String url) {
        // Each upload URL is appended here, and the post goes out when the count equals the grid
        // count; for three photos, the third URL triggers it.
        mPathList.add(url);
        if (mPathList.size() == mPhotoLayout.getItemCount()) {
            TVTLog.error("-------------------------请求后台服务器------------------------");
            // Sends the untrimmed text with the flag of the currently selected visibility.
            pubTweet(mEtPubText.getText().toString(), mVisibilityInfo.getFlag());
        }
    }

    @Override
    public void onImageUploadError() {
        ToastUtils.normal("图片上传失败，请重试").show();
        // Resets the same state as the other failure paths, so publish can be tapped again.
        mIsPubing = false;
        toolbar.getMenuRightText().setEnabled(true);
    }

}
