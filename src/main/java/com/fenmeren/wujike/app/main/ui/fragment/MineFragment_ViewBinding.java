/*
 * Attaches the views of an inflated layout to the fields of a MineFragment and detaches them on
 * unbind. The constructor resolves each field from its resource id through Butter Knife's
 * required-view helpers, casting to the declared widget type where one is given. unbind clears the
 * same set of fields and is single-use, throwing if called again. Construction belongs on the UI
 * thread after the layout holding all these ids has been inflated.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; null afterwards marks the bindings
     * as cleared.
     */
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment fragment, View source) {
        target = fragment;

        // A missing id or a view of another class makes the lookup throw; the quoted field text
        // names the binding in that error.
        fragment.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
        fragment.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
        fragment.mTvUserDescription = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'mTvUserDescription'", TextView.class);
        fragment.mTvUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'mTvUserGender'", IconFontTextView.class);
        // Field name and id prefix differ; the id decides which view is bound.
        fragment.mIvUserEdit = Utils.findRequiredViewAsType(source, R.id.tv_user_edit, "field 'mIvUserEdit'", IconFontTextView.class);
        fragment.mTvUserCourse = Utils.findRequiredViewAsType(source, R.id.tv_user_course, "field 'mTvUserCourse'", AppCompatTextView.class);
        fragment.mTvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'mTvUserFollow'", AppCompatTextView.class);
        fragment.mTvUserFans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'mTvUserFans'", AppCompatTextView.class);
        fragment.mTvUserFansNew = Utils.findRequiredViewAsType(source, R.id.tv_user_fans_new, "field 'mTvUserFansNew'", AppCompatTextView.class);
        fragment.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mConstraintLayout'", ConstraintLayout.class);
        // The dots and menu layouts are bound as plain View without a cast, so any view type under
        // these ids is accepted.
        fragment.mWalletDot = Utils.findRequiredView(source, R.id.iv_wallet_dot, "field 'mWalletDot'");
        fragment.mDanceCardTip = Utils.findRequiredViewAsType(source, R.id.iv_card_tip, "field 'mDanceCardTip'", AppCompatTextView.class);
        fragment.mCouponDot = Utils.findRequiredView(source, R.id.iv_coupon_dot, "field 'mCouponDot'");
        fragment.mCourseDot = Utils.findRequiredView(source, R.id.iv_course_dot, "field 'mCourseDot'");
        fragment.mWantLayout = Utils.findRequiredView(source, R.id.menu_user_want, "field 'mWantLayout'");
        fragment.mFaceLayout = Utils.findRequiredView(source, R.id.menu_user_face, "field 'mFaceLayout'");
        fragment.mDanceCardLayout = Utils.findRequiredView(source, R.id.menu_user_dance_card, "field 'mDanceCardLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared first, so a second unbind throws rather than
        // silently nulling again.
        MineFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Clearing every bound field drops the fragment's references to its old view hierarchy.
        fragment.mIvUserAvatar = null;
        fragment.mTvUserName = null;
        fragment.mTvUserDescription = null;
        fragment.mTvUserGender = null;
        fragment.mIvUserEdit = null;
        fragment.mTvUserCourse = null;
        fragment.mTvUserFollow = null;
        fragment.mTvUserFans = null;
        fragment.mTvUserFansNew = null;
        fragment.mConstraintLayout = null;
        fragment.mWalletDot = null;
        fragment.mDanceCardTip = null;
        fragment.mCouponDot = null;
        fragment.mCourseDot = null;
        fragment.mWantLayout = null;
        fragment.mFaceLayout = null;
        fragment.mDanceCardLayout = null;
    }
}
