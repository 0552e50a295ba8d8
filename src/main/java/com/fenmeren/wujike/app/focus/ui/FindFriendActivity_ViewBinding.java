/*
 * Fills the activity's six view fields from an inflated source view, and clears them again when
 * unbinding. The constructor looks up each id and casts the view, and it fails if a required view
 * is missing or has the wrong type. unbind sets every field and the target reference to null; a
 * second call throws because the target is already gone.
 */
package com.fenmeren.wujike.app.focus.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

/**
 * 发现好友相关界面
 *
 */

public class FindFriendActivity_ViewBinding implements Unbinder {
    private FindFriendActivity target;

    @UiThread
    public FindFriendActivity_ViewBinding(FindFriendActivity target, View source) {
        this.target = target;

        // The field description passed with each lookup is used in the error message when the view
        // is absent.
        target.llAddressFriend = Utils.findRequiredViewAsType(source, R.id.ll_address_friend, "field 'llAddressFriend'", LinearLayout.class);
        target.llWechatFriend = Utils.findRequiredViewAsType(source, R.id.ll_wechat_friend, "field 'llWechatFriend'", LinearLayout.class);
        target.llWeiboFriend = Utils.findRequiredViewAsType(source, R.id.ll_weibo_friend, "field 'llWeiboFriend'", LinearLayout.class);
        target.llQqFriend = Utils.findRequiredViewAsType(source, R.id.ll_qq_friend, "field 'llQqFriend'", LinearLayout.class);
        target.rvRecommendFocusFriend = Utils.findRequiredViewAsType(source, R.id.rv_recommend_focus_friend, "field 'rvRecommendFocusFriend'", RecyclerView.class);
        target.llRecommendFriend = Utils.findRequiredViewAsType(source, R.id.ll_recommend_friend, "field 'llRecommendFriend'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddressFriend = null;
        target.llWechatFriend = null;
        target.llWeiboFriend = null;
        target.llQqFriend = null;
        target.rvRecommendFocusFriend = null;
        target.llRecommendFriend = null;
    }
}
