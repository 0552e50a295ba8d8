/*
 * Connects SearchActivity's six bound view fields to views found by id in the given root view, and
 * clears them again. The constructor casts each view to its field's type and fails with a message
 * naming the field when an id is missing. unbind nulls every field and works only once, because a
 * second call finds target already null and throws.
 */
package com.fenmeren.wujike.app.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.TagFlowLayout;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mIvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'mIvSearchCancel'", AppCompatTextView.class);
    target.mIvSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", IconFontTextView.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", AppCompatEditText.class);
    target.mRvSearchHot = Utils.findRequiredViewAsType(source, R.id.rv_search_hot, "field 'mRvSearchHot'", TagFlowLayout.class);
    target.mTvHistoryClear = Utils.findRequiredViewAsType(source, R.id.tv_search_clear, "field 'mTvHistoryClear'", AppCompatTextView.class);
    target.mRvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mRvSearchHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.mIvSearchCancel = null;
    target.mIvSearchClear = null;
    target.mEtSearchContent = null;
    target.mRvSearchHot = null;
    target.mTvHistoryClear = null;
    target.mRvSearchHistory = null;
  }
}
