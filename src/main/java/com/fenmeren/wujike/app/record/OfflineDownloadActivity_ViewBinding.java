/*
 * Connects the five view fields of OfflineDownloadActivity to views found by id under the given
 * root, failing with a message that names the field if a view is missing or has the wrong type.
 * unbind clears the stored target and then nulls each field. A second unbind throws
 * IllegalStateException, so each binding may be unbound only once.
 */
package com.fenmeren.wujike.app.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class OfflineDownloadActivity_ViewBinding implements Unbinder {
  private OfflineDownloadActivity target;

  @UiThread
  public OfflineDownloadActivity_ViewBinding(OfflineDownloadActivity target, View source) {
    this.target = target;

    target.rvDownload = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'rvDownload'", RecyclerView.class);
    target.mTvDownloadSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_download_select, "field 'mTvDownloadSelectAll'", AppCompatTextView.class);
    target.mTvDownloadDelete = Utils.findRequiredViewAsType(source, R.id.tv_download_delete, "field 'mTvDownloadDelete'", AppCompatTextView.class);
    target.tvPhoneStorage = Utils.findRequiredViewAsType(source, R.id.tv_phone_storage, "field 'tvPhoneStorage'", AppCompatTextView.class);
    // mEmptyView is fetched as a plain View, with no type check.
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the check above.
    this.target = null;

    target.rvDownload = null;
    target.mTvDownloadSelectAll = null;
    target.mTvDownloadDelete = null;
    target.tvPhoneStorage = null;
    target.mEmptyView = null;
  }
}
