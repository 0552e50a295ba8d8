/*
 * Connects PubImageActivity's view fields to views under a given root: a ScrollEditText, two
 * AppCompatTextViews, an IconFontTextView and a PhotoLayout. The constructor finds each view by id
 * and stores it in the target's field. unbind first nulls its own target reference and then the
 * five fields, so a second call throws IllegalStateException.
 */
package com.fenmeren.wujike.app.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.ScrollEditText;
import com.fenmeren.wujike.app.view.preview.PhotoLayout;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class PubImageActivity_ViewBinding implements Unbinder {
  private PubImageActivity target;

  @UiThread
  public PubImageActivity_ViewBinding(PubImageActivity target, View source) {
    this.target = target;

    target.mEtPubText = Utils.findRequiredViewAsType(source, R.id.et_pub_text, "field 'mEtPubText'", ScrollEditText.class);
    target.mTvVisibility = Utils.findRequiredViewAsType(source, R.id.tv_public_look, "field 'mTvVisibility'", AppCompatTextView.class);
    // The id named iv_public_sort_tip is cast to AppCompatTextView, so in the layout it must be a
    // text view.
    target.mTvSortTip = Utils.findRequiredViewAsType(source, R.id.iv_public_sort_tip, "field 'mTvSortTip'", AppCompatTextView.class);
    target.mIconFontTextView = Utils.findRequiredViewAsType(source, R.id.iv_public_location, "field 'mIconFontTextView'", IconFontTextView.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.rv_add_photos, "field 'mPhotoLayout'", PhotoLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubImageActivity target = this.target;
    // Checking before clearing lets each binding be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPubText = null;
    target.mTvVisibility = null;
    target.mTvSortTip = null;
    target.mIconFontTextView = null;
    target.mPhotoLayout = null;
  }
}
