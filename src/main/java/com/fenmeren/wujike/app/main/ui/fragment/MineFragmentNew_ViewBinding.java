/*
 * Binds views from an inflated layout into fields of a MineFragmentNew and later clears them
 * again. The constructor looks up each view by resource id with Butter Knife's required-view
 * helpers and stores it in the matching fragment field. unbind nulls those same fields and may be
 * called only once per binding. The constructor must run on the UI thread after the layout holding
 * all these ids has been inflated, or the lookups fail.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class MineFragmentNew_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment's fields; set to null once unbind has run, which
     * is how a second unbind is detected.
     */
    private MineFragmentNew target;

    @UiThread
    public MineFragmentNew_ViewBinding(MineFragmentNew target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in the source hierarchy or the view is not of the
        // given class; the quoted field text is used in that error message to name the failing
        // binding.
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
        target.mTvUserDescription = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'mTvUserDescription'", TextView.class);
        target.mIvUserDescription = Utils.findRequiredViewAsType(source, R.id.iv_user_description, "field 'mIvUserDescription'", IconFontTextView.class);
        target.mTvUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'mTvUserGender'", IconFontTextView.class);
        // The field name and the id prefix differ here; the view is chosen by the id alone.
        target.mIvUserSetting = Utils.findRequiredViewAsType(source, R.id.tv_user_setting, "field 'mIvUserSetting'", IconFontTextView.class);
        target.mTvUserCourse = Utils.findRequiredViewAsType(source, R.id.tv_user_course, "field 'mTvUserCourse'", AppCompatTextView.class);
        target.mTvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'mTvUserFollow'", AppCompatTextView.class);
        target.mTvUserFans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'mTvUserFans'", AppCompatTextView.class);
        target.mTvUserFansNew = Utils.findRequiredViewAsType(source, R.id.tv_user_fans_new, "field 'mTvUserFansNew'", AppCompatTextView.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mConstraintLayout'", ConstraintLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mCourseDot = Utils.findRequiredView(source, R.id.iv_course_dot, "field 'mCourseDot'");
        target.rvMineAccount = Utils.findRequiredViewAsType(source, R.id.rv_mine_account, "field 'rvMineAccount'", RecyclerView.class);
        target.rvMineTool = Utils.findRequiredViewAsType(source, R.id.rv_mine_tool, "field 'rvMineTool'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so a
        // repeated call hits the exception instead of clearing twice.
        MineFragmentNew target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view drops the fragment's references to the old view hierarchy once it is
        // torn down.
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mTvUserDescription = null;
        target.mIvUserDescription = null;
        target.mTvUserGender = null;
        target.mIvUserSetting = null;
        target.mTvUserCourse = null;
        target.mTvUserFollow = null;
        target.mTvUserFans = null;
        target.mTvUserFansNew = null;
        target.mConstraintLayout = null;
        target.mCourseDot = null;
        target.rvMineAccount = null;
        target.rvMineTool = null;
    }
}
