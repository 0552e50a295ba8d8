/*
 * Runs the screen where a user rates a finished course. It shows the course details, loads
 * selectable tags from the server, and takes a star rating, text and photos before submitting. A
 * submit tap builds a fresh requestBuilder and uploadedPaths. With no photos it calls
 * submitEvaluate directly. Otherwise uploadPhotos compresses every photo and passes the files to
 * UploadManager, whose per-image callbacks fill uploadedPaths until it matches the photo count,
 * and then the evaluation is submitted. On success the course info is returned with RESULT_OK and
 * the screen finishes.
 */
package com.fenmeren.wujike.app.evaluate.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;

import com.pridania.android.mediaplayerlibrary.view.bar.SixRatingBar;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.UserTag;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.bean.request.CourseEvaluateInfoBuild;
import com.fenmeren.wujike.app.evaluate.adapter.EvaluateTagAdapter;
import com.fenmeren.wujike.app.evaluate.adapter.EvaluateTagDecoration;
import com.fenmeren.wujike.app.evaluate.bean.EvaluateRequest;
import com.fenmeren.wujike.app.view.preview.PhotoClickListener;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.app.view.preview.PreviewHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.compress.CompressCallback;
import com.fenmeren.wujike.common.compress.ImageCompressor;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.CachePathUtils;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.NetworkUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.filedownloader.upload.UploadManager;
import com.fenmeren.wujike.view.VsEditTextCount;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 点评界面
 */
@RuntimePermissions
public class EvaluateActivity extends BaseToolbarActivity implements UploadManager.UploadListener {

    @BindView(R.id.iv_user_avatar)
    AppCompatImageView mIvUserAvatar;
    @BindView(R.id.tv_course_date)
    AppCompatTextView mTvCourseDate;
    @BindView(R.id.tv_course_store)
    AppCompatTextView mTvCourseStore;
    @BindView(R.id.tv_course_name)
    AppCompatTextView mTvCourseName;
    @BindView(R.id.tv_course_level)
    AppCompatTextView mTvCourseLevel;
    @BindView(R.id.tv_course_time)
    AppCompatTextView mTvCourseTime;
    @BindView(R.id.tv_course_teacher)
    AppCompatTextView mTvTeacher;
    /**
     * Tag grid; its selection, together with the rating, decides whether the submit button is
     * enabled.
     */
    @BindView(R.id.rv_evaluate_tag)
    RecyclerView mRvTagList;
    @BindView(R.id.et_evaluate)
    VsEditTextCount mEditTextCount;
    /**
     * Holds the local paths of the chosen photos; its item count is the target that both the
     * compression step and the upload step count up to.
     */
    @BindView(R.id.rv_evaluate_photos)
    PhotoLayout mPhotoLayout;
    @BindView(R.id.rb_evaluate)
    SixRatingBar mRatingBar;
    @BindView(R.id.btn_submit)
    AppCompatButton mBtnSubmit;
    @BindView(R.id.pager)
    ConstraintLayout mPager;
    /**
     * Created in initData and filled later by loadTagMessage, so it starts empty and the grid
     * shows no tags until the server answers.
     */
    EvaluateTagAdapter tagAdapter;
    /**
     * Rebuilt on every submit tap; onImageUploadSuccess adds the uploaded paths to it before
     * submitEvaluate builds the final request.
     */
    private EvaluateRequest.Builder requestBuilder;
    private PreviewHelper previewHelper;
    /**
     * 课程信息
     */
    private CourseEvaluateInfoBuild courseInfo;
    /**
     * Server paths reported by UploadManager for the current submission, reset on each tap so only
     * this round is counted.
     */
    private List<String> uploadedPaths;

    /**
     * Request code 8765 identifies this screen to the caller, which on success receives the same
     * course info back under the "data" extra.
     */
    public static void startEvaluate(Activity activity, CourseEvaluateInfoBuild build) {
        Intent intent = new Intent(activity, EvaluateActivity.class);
        intent.putExtra("data", build);
        activity.startActivityForResult(intent, 8765);
    }

    @Override
    protected int getTitleRes() {
        return R.string.user_evaluate;
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // Reads the course before initData runs, because initData dereferences it right away;
        // whether the screen is valid is left entirely to the super call.
        courseInfo = getIntent().getParcelableExtra("data");
        return super.isValidBundle(bundle);
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initData() {
        super.initData();
        //增加监听器
        UploadManager.addListener(this);
        //加载头像
        ImageRequest request = new ImageRequest.RequestBuilder(mIvUserAvatar, courseInfo.getTeacherIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.3f)
                .build();
        ImageManager.getInstance().request(request);
        //加载课程信息
        mTvCourseDate.setText(TimeUtils.atFormatYMDData(courseInfo.getStartTime()));
        mTvCourseStore.setText(courseInfo.getShopName());
        mTvCourseName.setText(courseInfo.getName());
        mTvTeacher.setText(courseInfo.getTeacherName());
        mTvCourseLevel.setText(getString(R.string.vsui_title_course_level, courseInfo.getLevel()));
        mTvCourseTime.setText(getString(R.string.vsui_config_time_value, TimeUtils.atFormatHMata(courseInfo.getStartTime()),
                TimeUtils.atFormatHMata(courseInfo.getEndTime())));
        //设置tag列表
        mRvTagList.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mRvTagList.addItemDecoration(new EvaluateTagDecoration(3, ConvertUtils.dp2px(25), ConvertUtils.dp2px(15)));
        mRvTagList.setHasFixedSize(true);
        mRvTagList.setAdapter(tagAdapter = new EvaluateTagAdapter(R.layout.item_evaluate_tag, null, false, false));
        // Tapping a tag toggles it and redraws the whole grid. Submit is enabled only when at
        // least one tag is selected and the rating is nonzero; enabled and activated are kept
        // equal so the button's look matches its state.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            tagAdapter.toggleTag(tagAdapter.getItem(position));
            tagAdapter.notifyDataSetChanged();
            boolean enable = tagAdapter.hasSelected() && mRatingBar.getRating() != 0;
            mBtnSubmit.setEnabled(enable);
            mBtnSubmit.setActivated(enable);
        });
        //添加预览功能
        previewHelper = PreviewHelper.create(this, new PreviewImageLoader())
                .setStatusBarHeight(BarUtils.getStatusBarHeight());
        //添加照片布局事件监听回调
        mPhotoLayout.setOnPhotoClickListener(new PhotoClickListener() {
            @Override
            public void onAddClick() {
                EvaluatePermissionHelper.requestCameraAndStorage(EvaluateActivity.this);
            }

            @Override
            public void onPhotoPreview(List<String> data, SparseArray<ImageView> imageViews, int position) {
                previewHelper.showPreview(position, imageViews, data);
            }

            @Override
            public void onPhotoDelete(int position) {
                mPhotoLayout.removePhoto(position);
            }
        });
        //添加控制星级
        mRatingBar.setMinimumStars(1);
        mRatingBar.setOnRatingChangeListener((ratingBar, rating) -> {
            boolean enable = tagAdapter.hasSelected() && mRatingBar.getRating()!=0;
            mBtnSubmit.setEnabled(enable);
            mBtnSubmit.setActivated(enable);
        });

        //添加提交按钮监听事件
        mBtnSubmit.setOnClickListener(v -> {
            // The button is disabled first so a second tap cannot start a duplicate submission. It
            // is re-enabled only by the compression, upload and submission failure callbacks.
            mBtnSubmit.setEnabled(false);
            // Snapshots the form at tap time. The score is truncated to an int, so a rating of 3.5
            // is sent as 3.
            requestBuilder = new EvaluateRequest.Builder()
                    .setContent(mEditTextCount.getText())
                    .setScore((int) mRatingBar.getRating())
                    .setIncludeTags(tagAdapter.getSelectedIds());
            // Reset before either branch so that a retry after a failed upload does not count
            // paths from the earlier attempt.
            uploadedPaths = new ArrayList<>();
            if (mPhotoLayout.getData().isEmpty()) {
                //如果没有选择照片，直接提交评论
                submitEvaluate();
            } else {
                //上传照片
                uploadPhotos();
            }
        });
        //监听输入法所在，防止按钮被遮挡
        mPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = getWindow().getDecorView().getHeight();
                int heightDifference = screenHeight - rect.bottom;
                int keyboardHeight = screenHeight - mBtnSubmit.getBottom();
                if (heightDifference - keyboardHeight > 0) {
                    //如果在键盘下面则往上移一下
                    int[] location = new int[2];
                    mBtnSubmit.getLocationInWindow(location);
                    int scrollY = location[1] + mBtnSubmit.getHeight() - rect.bottom + ConvertUtils.dp2px(15);
                    mPager.scrollTo(0, scrollY);
                } else {
                    mPager.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tag loading starts from initListener, after initData has created tagAdapter; called any
        // earlier, setNewData would find no adapter.
        loadTagMessage();
    }

    /**
     * 提交评论
     */
    private void submitEvaluate() {
        // Both tag lists are serialized to JSON strings because the API takes them as text fields.
        EvaluateRequest request = requestBuilder.build();
        String excludeTags = AppOperator.getGson().toJson(request.getExcludeTags());
        String includeTags = AppOperator.getGson().toJson(request.getIncludeTags());
        CourseApi.addCourseComment(
                AccountHelper.getUserId(),
                courseInfo.getCourseId(),
                courseInfo.getClassId(),
                courseInfo.getTeacherId(),
                request.getScore(),
                includeTags,
                request.getContent(),
                excludeTags,
                AccountHelper.getToken(),
                new HttpResponse() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Shows the raw server text and re-enables the button so the user can
                        // retry with the same form.
                        ToastUtils.normal(responseString).show();
                        mBtnSubmit.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            // The response is parsed as Result<Integer>; only its success flag and
                            // message are used.
                            Result<Integer> type = AppOperator.getGson().fromJson(
                                    responseString,
                                    new TypeToken<Result<Integer>>() {
                                    }.getType());
                            if (type.isSuccess()) {
                                //显示提示，评论成功
                                ToastUtils.normal(R.string.vsui_dialog_evaluate_success).show();
                                //回传
                                Intent intent = new Intent();
                                // Returns the course that was rated so the caller can update that
                                // entry.
                                intent.putExtra("data", courseInfo);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                // A non-success result from the server shows its message and lets
                                // the user submit again.
                                ToastUtils.normal(type.getMsg()).show();
                                mBtnSubmit.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 上传照片
     */
    private void uploadPhotos() {
        //如果选择了照片，则上传照片
        final List<String> paths = new ArrayList<>();
        ImageCompressor.with(this)
                .load(mPhotoLayout.getData())
                .quality(100)
                .setTargetDir(CachePathUtils.getCompressImageDir())
                .setCompressCallback(new CompressCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        paths.add(file.getAbsolutePath());
                        // Compression reports each file separately. Upload starts once, when the
                        // number of compressed files reaches the photo count. If any file fails,
                        // that count is never reached, and onError re-enables the button instead.
                        if (paths.size() == mPhotoLayout.getItemCount()) {
                            //将照片上传
                            UploadManager.getInstance().upload(getApplicationContext(), paths);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.normal(R.string.vsui_config_image_format_error).show();
                        mBtnSubmit.setEnabled(true);
                    }
                })
                .start();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so upload callbacks stop reaching this finished activity and its views.
        UploadManager.removeListener(this);
    }

    /**
     * 加载评论标签
     */
    @NetworkCheck
    private void loadTagMessage() {
        CourseApi.getCommentTag(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Result<List<UserTag>> result = AppOperator.getGson().fromJson(
                            responseString,
                            new TypeToken<Result<List<UserTag>>>() {
                            }.getType());
                    if (result.isSuccess()) {
                        // Replaces the adapter data with the server tags. A non-success result
                        // leaves the grid empty, and parse errors are only logged.
                        tagAdapter.setNewData(result.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开照片选取
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openPhotoPicker() {
        //点击事件，打开照片选取
        KeyboardUtils.hideSoftInput(this);
        // Only JPEG and PNG can be picked.
        Set<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        Matisse.from(this)
                .choose(mimeTypes)
                .showSingleMediaType(true)
                .capture(true)
                .maxSelectable(3 - mPhotoLayout.getItemCount())
                .theme(R.style.Matisse_SIX)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(23);
    }

    /**
     * All three permission outcomes show the same settings dialog; the PermissionRequest passed in
     * here is not used.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(PermissionRequest request) {
        showStoragePermissionTip();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        showStoragePermissionTip();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        showStoragePermissionTip();
    }

    /**
     * 打开权限设置提示
     */
    private void showStoragePermissionTip() {
        // Shared by the rationale, denied and never-ask-again handlers.
        DialogFactory.openPermissionDialog(this, R.string.vsui_dialog_permissions_tip_storage);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call must be forwarded to the permission helper. Without it, openPhotoPicker
        // never runs after the user grants storage access.
        EvaluatePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's code 23 with RESULT_OK adds photos; a cancelled pick leaves the layout
        // unchanged.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            List<String> result = Matisse.obtainPathResult(data);
            //加载到图像布局中
            mPhotoLayout.addData(result);
        }
    }

    /**
     * Called once per uploaded image. Paths are stored in arrival order, and completion is
     * detected when their count equals the photo count.
     */
    @Override
    public void onImageUploadSuccess(String path) {
        //添加到已上传列表
        uploadedPaths.add(path);
        //如果上传的照片张数和原来一致，证明上传完成
        if (uploadedPaths.size() == mPhotoLayout.getItemCount()) {
            // The uploaded server paths are stored through setExcludeTags, so submitEvaluate sends
            // them as the excludeTags JSON field.
            requestBuilder.setExcludeTags(uploadedPaths);
            submitEvaluate();
        }
    }

    @Override
    public void onImageUploadError() {
        // One failed image re-enables the button; the next tap resets uploadedPaths and compresses
        // and uploads every photo again.
        ToastUtils.normal("图片上传失败，请重试").show();
        mBtnSubmit.setEnabled(true);
    }

}
