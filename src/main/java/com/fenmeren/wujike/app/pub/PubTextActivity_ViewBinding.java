/*
 * Looks up the four views that PubTextActivity uses by id inside a source view, assigns them to
 * its fields, and clears them again on unbind. Every lookup is required, so a missing id or a view
 * of the wrong type fails when the binding is built.
 */
package com.fenmeren.wujike.app.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class PubTextActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null marks bindings as already cleared.
   */
  private PubTextActivity target;

  @UiThread
  public PubTextActivity_ViewBinding(PubTextActivity target, View source) {
    this.target = target;

    target.mEtPubText = Utils.findRequiredViewAsType(source, R.id.et_pub_text, "field 'mEtPubText'", AppCompatEditText.class);
    target.mTvVisibility = Utils.findRequiredViewAsType(source, R.id.tv_public_look, "field 'mTvVisibility'", TextView.class);
    // The location tip is a TextView bound under iv_public_sort_tip, despite the id's prefix.
    target.mTvSortTip = Utils.findRequiredViewAsType(source, R.id.iv_public_sort_tip, "field 'mTvSortTip'", TextView.class);
    target.mIconFontTextView = Utils.findRequiredViewAsType(source, R.id.iv_public_location, "field 'mIconFontTextView'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubTextActivity target = this.target;
    // Reading then nulling the target makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPubText = null;
    target.mTvVisibility = null;
    target.mTvSortTip = null;
    target.mIconFontTextView = null;
  }
}
