/*
 * Connects StoreOrderActivity's tab strip and pager fields to views in the inflated layout and
 * clears them on unbind. Both lookups happen in the constructor, so either missing view stops
 * binding before the activity uses them.
 */
package com.fenmeren.wujike.app.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StoreOrderActivity_ViewBinding implements Unbinder {
  private StoreOrderActivity target;

  @UiThread
  public StoreOrderActivity_ViewBinding(StoreOrderActivity target, View source) {
    this.target = target;

    // Throws if tab_user_order is missing or is not a MagicIndicator.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab_user_order, "field 'mMagicIndicator'", MagicIndicator.class);
    // Throws if vp_user_order is missing or is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_user_order, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOrderActivity target = this.target;
    // A second unbind throws instead of clearing fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
