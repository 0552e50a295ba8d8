/*
 * Connects UserActivitiesActivity's two view fields to views in an inflated layout and releases
 * them again. The constructor fills both fields from source by id; unbind nulls them and marks the
 * binding spent, so it can succeed only once.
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

public class UserActivitiesActivity_ViewBinding implements Unbinder {
  private UserActivitiesActivity target;

  @UiThread
  public UserActivitiesActivity_ViewBinding(UserActivitiesActivity target, View source) {
    this.target = target;

    // Throws with this field description in the message if the id is not found or the view is not
    // a MagicIndicator.
    target.tabUserActivity = Utils.findRequiredViewAsType(source, R.id.tab_user_activity, "field 'tabUserActivity'", MagicIndicator.class);
    target.vpUserActivity = Utils.findRequiredViewAsType(source, R.id.vp_user_activity, "field 'vpUserActivity'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above and throws.
    this.target = null;

    target.tabUserActivity = null;
    target.vpUserActivity = null;
  }
}
