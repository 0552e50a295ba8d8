/*
 * Looks up the tab indicator and the view pager by id in the given source view and stores them in
 * the activity's fields, then clears both fields on unbind. unbind can run only once: it nulls the
 * stored target, so a second call finds it null and throws IllegalStateException.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserCourseActivity_ViewBinding implements Unbinder {
  private UserCourseActivity target;

  @UiThread
  public UserCourseActivity_ViewBinding(UserCourseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type, so the
    // layout must contain both ids.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_user_course, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_user_course, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
