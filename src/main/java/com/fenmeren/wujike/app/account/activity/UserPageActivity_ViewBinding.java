/*
 * Connects UserPageActivity's view fields to the views of an inflated layout and later disconnects
 * them, through ButterKnife's Unbinder contract. The constructor, marked for the UI thread,
 * resolves each field by its resource id inside source and writes it straight into the activity's
 * package-visible field. The activity can rely on those fields only once this object has been
 * built. unbind reverses the constructor: it first drops the stored activity reference, then sets
 * each of the twenty fields back to null. unbind may succeed only once per instance.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;
import com.fenmeren.wujike.common.view.IconFontTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserPageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it stays non-null from construction until unbind,
   * which uses null as its "already unbound" marker.
   */
  private UserPageActivity target;

  @UiThread
  public UserPageActivity_ViewBinding(UserPageActivity target, View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException naming the quoted field when the id is not
    // found in source or the view is not of the given class, so a layout that lacks any of these
    // views fails here rather than at a later null access.
    target.mLayoutAppBar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'mLayoutAppBar'", AppBarLayout.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mBtnBack'", IconFontTextView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mRvTagList = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_tag, "field 'mRvTagList'", RecyclerView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_user_data, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_user_works, "field 'mViewPager'", ViewPager.class);
    target.mBtnMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mBtnMenu'", IconFontTextView.class);
    target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mBtnFollow'", ImageView.class);
    target.mBackdropImage = Utils.findRequiredViewAsType(source, R.id.iv_page_bg, "field 'mBackdropImage'", AppCompatImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", AppCompatTextView.class);
    target.mTvUserVibe = Utils.findRequiredViewAsType(source, R.id.tv_user_vibe, "field 'mTvUserVibe'", AppCompatTextView.class);
    target.mTvUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'mTvUserSignature'", AppCompatTextView.class);
    target.mTvUserFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvUserFans'", AppCompatTextView.class);
    target.mTvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvUserFollow'", AppCompatTextView.class);
    target.mTvUserNice = Utils.findRequiredViewAsType(source, R.id.tv_nice, "field 'mTvUserNice'", AppCompatTextView.class);
    target.mTvUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'mTvUserGender'", IconFontTextView.class);
    target.mTvUserIdentity = Utils.findRequiredViewAsType(source, R.id.tv_user_identity, "field 'mTvUserIdentity'", AppCompatTextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    // This is the untyped lookup: a missing view still throws, but the view is stored as found,
    // with no class check.
    target.mIvZxingCode = Utils.findRequiredView(source, R.id.iv_zxing_code, "field 'mIvZxingCode'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPageActivity target = this.target;
    // A second call finds null here and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer points at
    // the activity even if the activity outlives it.
    this.target = null;

    // Nulling every field leaves the activity holding no view from the old layout; any use of
    // these fields after unbind hits null.
    target.mLayoutAppBar = null;
    target.mBtnBack = null;
    target.mIvUserAvatar = null;
    target.mRvTagList = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mBtnMenu = null;
    target.mBtnFollow = null;
    target.mBackdropImage = null;
    target.mTvUserName = null;
    target.mTvUserVibe = null;
    target.mTvUserSignature = null;
    target.mTvUserFans = null;
    target.mTvUserFollow = null;
    target.mTvUserNice = null;
    target.mTvUserGender = null;
    target.mTvUserIdentity = null;
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mIvZxingCode = null;
  }
}
