/*
 * Assigns DynamicFragment's four @BindView fields, the two header icons, the tab indicator and the
 * pager, by looking up each id in the source view and checking its type. unbind nulls those four
 * fields and the stored target, so a second unbind call throws.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.view.viewpager.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    target.ivAddFriend = Utils.findRequiredViewAsType(source, R.id.iv_add_friend, "field 'ivAddFriend'", IconFontTextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", IconFontTextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
    // The view must be a NoScrollViewPager; a plain ViewPager with this id fails the type check.
    target.dynamicViewPager = Utils.findRequiredViewAsType(source, R.id.dynamic_viewPager, "field 'dynamicViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.ivAddFriend = null;
    target.ivSearch = null;
    target.tab = null;
    target.dynamicViewPager = null;
  }
}
