/*
 * Links the views of the report layout to ReportActivity's fields through ButterKnife's Unbinder.
 * The constructor looks up each view by id and casts it to the field's type. unbind clears those
 * fields and the stored target.
 */
package com.fenmeren.wujike.app.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.VsEditTextCount;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.mEditTextCount = Utils.findRequiredViewAsType(source, R.id.et_report, "field 'mEditTextCount'", VsEditTextCount.class);
    target.mRvReportType = Utils.findRequiredViewAsType(source, R.id.rv_report_type, "field 'mRvReportType'", RecyclerView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_report_submit, "field 'mBtnSubmit'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once the binding ends.
    target.mEditTextCount = null;
    target.mRvReportType = null;
    target.mBtnSubmit = null;
  }
}
