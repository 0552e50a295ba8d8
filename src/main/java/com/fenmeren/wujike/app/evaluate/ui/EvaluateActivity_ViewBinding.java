/*
 * Finds thirteen views by resource id under a root view and stores them in fields of an
 * EvaluateActivity, then nulls the same fields in unbind so the activity drops its references to
 * the layout. Construction has to come first. unbind works only once: the stored target is cleared
 * on the first call and a later call throws IllegalStateException.
 */
package com.fenmeren.wujike.app.evaluate.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridania.android.mediaplayerlibrary.view.bar.SixRatingBar;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.view.VsEditTextCount;

public class EvaluateActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null afterwards.
     */
    private EvaluateActivity target;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        this.target = target;
        target.mTvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'mTvCourseDate'", AppCompatTextView.class);
        target.mTvCourseStore = Utils.findRequiredViewAsType(source, R.id.tv_course_store, "field 'mTvCourseStore'", AppCompatTextView.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", AppCompatImageView.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", AppCompatTextView.class);
        target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", AppCompatTextView.class);
        target.mTvCourseLevel = Utils.findRequiredViewAsType(source, R.id.tv_course_level, "field 'mTvCourseLevel'", AppCompatTextView.class);
        // The field and id names differ here: mTvTeacher is bound to tv_course_teacher, so a
        // rename on either side must keep this pairing.
        target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'mTvTeacher'", AppCompatTextView.class);
        target.mRvTagList = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_tag, "field 'mRvTagList'", RecyclerView.class);
        // The id is rv_evaluate_photos but the view is checked as a PhotoLayout, not a
        // RecyclerView, so the layout must declare that widget under this id or construction
        // fails.
        target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_photos, "field 'mPhotoLayout'", PhotoLayout.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_evaluate, "field 'mRatingBar'", SixRatingBar.class);
        target.mEditTextCount = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'mEditTextCount'", VsEditTextCount.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", AppCompatButton.class);
        // The view with id pager is taken as a ConstraintLayout; any other widget type under that
        // id makes the lookup throw.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the method clear this.target early while still nulling each
        // field through the local reference.
        EvaluateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every field set in the constructor is nulled in this list; a binding added above needs a
        // matching line here, or the activity keeps that view after unbind.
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
        target.mEditTextCount = null;
        target.mBtnSubmit = null;
        target.mPager = null;
    }
}
