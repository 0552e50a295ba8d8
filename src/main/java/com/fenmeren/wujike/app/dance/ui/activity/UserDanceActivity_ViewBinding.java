/*
 * Connects UserDanceActivity's title strip and pager fields to views in the given source by id,
 * and clears both fields on unbind.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserDanceActivity_ViewBinding implements Unbinder {
  private UserDanceActivity target;

  @UiThread
  public UserDanceActivity_ViewBinding(UserDanceActivity target, View source) {
    this.target = target;

    // Both lookups are required views of a fixed type, so a layout missing either id fails at bind
    // time.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_user_dancelist, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_user_dance, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDanceActivity target = this.target;
    // target is nulled first, so calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
