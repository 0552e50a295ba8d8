/*
 * ButterKnife binding for FaceRecognitionPrepareActivity. The constructor finds the start button
 * by id in the given root view and stores it in the activity's field, and unbind clears it. A
 * binding can be unbound only once.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class FaceRecognitionPrepareActivity_ViewBinding implements Unbinder {
  private FaceRecognitionPrepareActivity target;

  @UiThread
  public FaceRecognitionPrepareActivity_ViewBinding(FaceRecognitionPrepareActivity target,
      View source) {
    this.target = target;

    target.btnStartRecognition = Utils.findRequiredViewAsType(source, R.id.btn_start_recognition, "field 'btnStartRecognition'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRecognitionPrepareActivity target = this.target;
    // this.target is set to null right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartRecognition = null;
  }
}
