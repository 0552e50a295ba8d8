/*
 * Connects SearchResultActivity's three bound view fields to views found by id in the given root
 * view, and clears them on unbind. A missing id or a wrong type fails in the constructor with a
 * message naming the field. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.fenmeren.wujike.app.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.mIvSearchBack = Utils.findRequiredViewAsType(source, R.id.iv_search_back, "field 'mIvSearchBack'", IconFontTextView.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", AppCompatEditText.class);
    target.mIvSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", IconFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind fails at the check above.
    this.target = null;

    target.mIvSearchBack = null;
    target.mEtSearchContent = null;
    target.mIvSearchClear = null;
  }
}
