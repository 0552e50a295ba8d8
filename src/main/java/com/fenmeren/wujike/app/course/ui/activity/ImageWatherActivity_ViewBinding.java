/*
 * Binds, and later releases, the single image view that ImageWatherActivity loads its picture
 * into.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class ImageWatherActivity_ViewBinding implements Unbinder {
  private ImageWatherActivity target;

  @UiThread
  public ImageWatherActivity_ViewBinding(ImageWatherActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if iv_image_watch is missing from the layout or is not an
    // AppCompatImageView.
    target.ivImageWatch = Utils.findRequiredViewAsType(source, R.id.iv_image_watch, "field 'ivImageWatch'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageWatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    target.ivImageWatch = null;
  }
}
