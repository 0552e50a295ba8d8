/*
 * Shows a course evaluation that was already submitted, in read-only form. launch passes the
 * course info under the extra "data", and isValidBundle reads it back into evaluateInfo. initData
 * fills the course header and avatar from it, and sets up the tag grid, the photo layout and the
 * rating bar for display only. initListener then starts a network load of the stored evaluation,
 * which fills the rating, comment, tags and photos into those views. evaluateInfo is dereferenced
 * in both steps, so it has to be read before either of them runs.
 */
package com.fenmeren.wujike.app.evaluate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pridania.android.mediaplayerlibrary.view.bar.SixRatingBar;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.result.course.CourseEvaluateInfo;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.bean.request.CourseEvaluateInfoBuild;
import com.fenmeren.wujike.app.evaluate.adapter.EvaluateTagAdapter;
import com.fenmeren.wujike.app.evaluate.adapter.EvaluateTagDecoration;
import com.fenmeren.wujike.app.view.preview.PhotoClickListener;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.app.view.preview.PreviewHelper;
import com.fenmeren.wujike.app.view.preview.PreviewImageLoader;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.BarUtils;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.RoundImageView;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public class EvaluateSuccessActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_course_date)           AppCompatTextView             mTvCourseDate;
    @BindView(R.id.tv_course_store)          AppCompatTextView             mTvCourseStore;
    @BindView(R.id.iv_user_avatar)           RoundImageView                mIvUserAvatar;
    @BindView(R.id.tv_course_name)           AppCompatTextView             mTvCourseName;
    @BindView(R.id.tv_course_time)           AppCompatTextView             mTvCourseTime;
    @BindView(R.id.tv_course_level)          AppCompatTextView             mTvCourseLevel;
    @BindView(R.id.tv_course_teacher)        AppCompatTextView             mTvTeacher;
    @BindView(R.id.rv_evaluate_tag)          RecyclerView                  mRvTagList;
    @BindView(R.id.rv_evaluate_photos)       PhotoLayout                   mPhotoLayout;
    @BindView(R.id.rb_evaluate)              SixRatingBar                  mRatingBar;
    @BindView(R.id.tv_evaluate_commit)       AppCompatTextView             mTvEvaluateCommit;

    /**
     * Comes from the launching intent; it is null if the "data" extra is missing, and then
     * initData would throw on its first use.
     */
    private CourseEvaluateInfoBuild evaluateInfo;
    /**
     * Created empty in initData and filled only when the detail load succeeds.
     */
    EvaluateTagAdapter tagAdapter;
    /**
     * Assigned after the photo listener is installed; the listener reads it only when a photo is
     * tapped.
     */
    private PreviewHelper previewHelper;

    public static void launch(Context from, CourseEvaluateInfoBuild evaluateInfo) {
        Intent l = new Intent(from, EvaluateSuccessActivity.class);
        // The key "data" must match the one read by getParcelableExtra in isValidBundle.
        l.putExtra("data", evaluateInfo);
        from.startActivity(l);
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
    protected boolean isValidBundle(Bundle savedInstanceState) {
        // The field is set before the superclass check, and the result is whatever that check
        // returns.
        evaluateInfo = getIntent().getParcelableExtra("data");
        return super.isValidBundle(savedInstanceState);
    }

    @Override protected int getToolbarContentLayoutId() {
        return R.layout.activity_evaluate_success;
    }

    @Override protected void initData() {
        super.initData();

        // The default avatar is shown both while the teacher icon loads and if the load fails.
        ImageRequest build = new ImageRequest.RequestBuilder(mIvUserAvatar, evaluateInfo.getTeacherIcon())
                .setPlaceholder(R.mipmap.ic_avatar)
                .setErrorPlaceholder(R.mipmap.ic_avatar)
                .setAspectRatio(0.30f)
                .build();
        ImageManager.getInstance().request(build);

        mTvCourseDate.setText(TimeUtils.atFormatYMDData(evaluateInfo.getStartTime()));
        mTvCourseStore.setText(evaluateInfo.getShopName());
        mTvCourseName.setText(evaluateInfo.getName());
        mTvTeacher.setText(evaluateInfo.getTeacherName());
        mTvCourseLevel.setText(getString(R.string.vsui_title_course_level, evaluateInfo.getLevel()));
        // Start and end times are formatted the same way and joined by the string resource into
        // one range.
        mTvCourseTime.setText(getString(R.string.vsui_config_time_value,
                TimeUtils.atFormatHMata(evaluateInfo.getStartTime()),
                TimeUtils.atFormatHMata(evaluateInfo.getEndTime())));

        // A three-column vertical grid; the decoration is built for the same 3 columns, with
        // spacings of 25dp and 15dp converted to pixels.
        mRvTagList.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        mRvTagList.addItemDecoration(new EvaluateTagDecoration(3, ConvertUtils.dp2px(25f), ConvertUtils.dp2px(15f)));
        mRvTagList.setHasFixedSize(true);
        // The adapter starts with null data; the tags arrive later through setNewData in the
        // detail callback.
        mRvTagList.setAdapter(tagAdapter = new EvaluateTagAdapter(R.layout.item_evaluate_tag, null, true, false));
        // Add and delete do nothing here because the screen only shows photos; tapping one opens
        // the preview.
        mPhotoLayout.setOnPhotoClickListener(new PhotoClickListener() {
            @Override public void onAddClick() {
            }

            @Override
            public void onPhotoPreview(List<String> photos, SparseArray<ImageView> imageViewSparse, int position) {
                // previewHelper is assigned further down in initData, so it is set by the time a
                // user can tap a photo.
                previewHelper.showPreview(position, imageViewSparse, photos);
            }

            @Override public void onPhotoDelete(int position) {
            }
        });
        previewHelper = PreviewHelper.create(this, new PreviewImageLoader())
                .setStatusBarHeight(BarUtils.getStatusBarHeight());
        // The rating bar only displays the star value from the server; taps, drags and clearing
        // are disabled.
        mRatingBar.setClickable(false);
        mRatingBar.setScrollable(false);
        mRatingBar.setClearRatingEnabled(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The load writes into tagAdapter and the views set up in initData, so it has to start
        // after initData.
        loadEvaluateDetailInfo();
    }

    @NetworkCheck
    private void loadEvaluateDetailInfo() {
        TextHttpResponseHandler callback = new TextHttpResponseHandler() {
            @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                TVTLog.error(responseString);
                try {
                    // The TypeToken keeps the generic CourseEvaluateInfo type for Gson. Any parse
                    // or null error in this block is caught and printed, leaving only the header
                    // filled.
                    Result<CourseEvaluateInfo> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<CourseEvaluateInfo>>() {}.getType());
                    // An unsuccessful result shows nothing and no message.
                    if (result.isSuccess()) {
                        CourseEvaluateInfo data = result.getResult();
                        mRatingBar.setRating(data.getCourseStar());
                        // The comment view is shown only for non-empty content; otherwise it keeps
                        // its layout visibility.
                        if (!TextUtils.isEmpty(data.getContent())) {
                            mTvEvaluateCommit.setText(data.getContent());
                            mTvEvaluateCommit.setVisibility(View.VISIBLE);
                        }
                        tagAdapter.setNewData(data.getTags());
                        mPhotoLayout.setData(data.getPic());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any HTTP failure shows one generic toast and is not retried.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }
        };
        // The request is keyed by the current user id and token, plus the class id from the passed
        // course info.
        CourseApi.loadEvaluateDetailInfo(AccountHelper.getUserId(), evaluateInfo.getClassId(), AccountHelper.getToken(), callback);
    }
}
