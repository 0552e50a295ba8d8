/*
 * Connects UserZxingActivity's annotated view fields to views in its layout, and clears them again
 * on unbind.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;

public class UserZxingActivity_ViewBinding implements Unbinder {
    private UserZxingActivity target;

    @UiThread
    public UserZxingActivity_ViewBinding(UserZxingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, and names the field in the message. A layout change therefore fails at bind
        // time rather than later.
        target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
        target.ivUserZxing = Utils.findRequiredViewAsType(source, R.id.iv_user_zxing, "field 'ivUserZxing'", AppCompatImageView.class);
        target.mTvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'mTvUserIdentity'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserZxingActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is cleared just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserAvatar = null;
        target.tvUserName = null;
        target.ivUserZxing = null;
        target.mTvUserIdentity = null;
    }
}
