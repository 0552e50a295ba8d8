/*
 * Finds the iv_novice_bg view in the source root as an ImageView and assigns it to
 * NoviceGuideActivity's ivNoviceBg field; unbind nulls that field.
 */
package com.fenmeren.wujike.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NoviceGuideActivity_ViewBinding implements Unbinder {
  private NoviceGuideActivity target;

  @UiThread
  public NoviceGuideActivity_ViewBinding(NoviceGuideActivity target, View source) {
    this.target = target;

    target.ivNoviceBg = Utils.findRequiredViewAsType(source, R.id.iv_novice_bg, "field 'ivNoviceBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoviceGuideActivity target = this.target;
    // The first unbind clears target, so a repeat call throws instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoviceBg = null;
  }
}
