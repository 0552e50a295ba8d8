/*
 * Connects a DancerShowFragment to its VerticalViewPager, found by id in a source view, through
 * the vpVertical field. unbind() nulls that field and the held fragment. A second unbind() throws
 * an IllegalStateException.
 */
package com.fenmeren.wujike.app.discover.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class DancerShowFragment_ViewBinding implements Unbinder {
  private DancerShowFragment target;

  @UiThread
  public DancerShowFragment_ViewBinding(DancerShowFragment target, View source) {
    this.target = target;

    target.vpVertical = Utils.findRequiredViewAsType(source, R.id.vp_vertical, "field 'vpVertical'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DancerShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpVertical = null;
  }
}
