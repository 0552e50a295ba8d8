/*
 * ButterKnife binding for FaceRecognitionEntranceActivity. The constructor looks up the activity's
 * three views by id in the given root view and stores them in its fields, and unbind clears them
 * again. A binding can be unbound only once.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class FaceRecognitionEntranceActivity_ViewBinding implements Unbinder {
  private FaceRecognitionEntranceActivity target;

  @UiThread
  public FaceRecognitionEntranceActivity_ViewBinding(FaceRecognitionEntranceActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, with the quoted field name in its message, if the id
    // is missing from the layout or the view has another type.
    target.ivAlertPic = Utils.findRequiredViewAsType(source, R.id.iv_alert_pic, "field 'ivAlertPic'", AppCompatImageView.class);
    target.tvAlertInfo = Utils.findRequiredViewAsType(source, R.id.tv_alert_info, "field 'tvAlertInfo'", AppCompatTextView.class);
    target.btnBindingFace = Utils.findRequiredViewAsType(source, R.id.btn_binding_face, "field 'btnBindingFace'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRecognitionEntranceActivity target = this.target;
    // target is set to null right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlertPic = null;
    target.tvAlertInfo = null;
    target.btnBindingFace = null;
  }
}
