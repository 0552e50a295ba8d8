/*
 * Binds the views of EvaluateSuccessActivity by id, in the ButterKnife pattern. The constructor
 * looks up each bound id in the source view and assigns the typed view to the matching
 * package-visible field of the activity. unbind clears those fields and the binder's own target,
 * so it can run only once per binding.
 */
package com.fenmeren.wujike.app.evaluate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridania.android.mediaplayerlibrary.view.bar.SixRatingBar;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.common.view.RoundImageView;

public class EvaluateSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks this binding as already cleared.
     */
    private EvaluateSuccessActivity target;

    @UiThread
    public EvaluateSuccessActivity_ViewBinding(EvaluateSuccessActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.mTvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'mTvCourseDate'", AppCompatTextView.class);
        target.mTvCourseStore = Utils.findRequiredViewAsType(source, R.id.tv_course_store, "field 'mTvCourseStore'", AppCompatTextView.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", RoundImageView.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", AppCompatTextView.class);
        target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", AppCompatTextView.class);
        target.mTvCourseLevel = Utils.findRequiredViewAsType(source, R.id.tv_course_level, "field 'mTvCourseLevel'", AppCompatTextView.class);
        target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'mTvTeacher'", AppCompatTextView.class);
        target.mRvTagList = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_tag, "field 'mRvTagList'", RecyclerView.class);
        target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_photos, "field 'mPhotoLayout'", PhotoLayout.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_evaluate, "field 'mRatingBar'", SixRatingBar.class);
        target.mTvEvaluateCommit = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_commit, "field 'mTvEvaluateCommit'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateSuccessActivity target = this.target;
        if (target == null) {
            // A second call to unbind fails here rather than silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call is caught by the check above.
        this.target = null;

        // Nulling each field drops the activity's references to the views once the bindings are
        // released.
        target.mTvCourseDate = null;
        target.mTvCourseStore = null;
        target.mIvUserAvatar = null;
        target.mTvCourseName = null;
        target.mTvCourseTime = null;
        target.mTvCourseLevel = null;
        target.mTvTeacher = null;
        target.mRvTagList = null;
        target.mPhotoLayout = null;
        target.mRatingBar = null;
        target.mTvEvaluateCommit = null;
    }
}
