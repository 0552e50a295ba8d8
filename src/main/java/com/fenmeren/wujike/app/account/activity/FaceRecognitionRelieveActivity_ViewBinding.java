/*
 * ButterKnife binding for FaceRecognitionRelieveActivity. The constructor finds the head image and
 * the unbind button by id in the given root view and stores them in the activity's fields, and
 * unbind clears both. A binding can be unbound only once.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.CircleImageView;

public class FaceRecognitionRelieveActivity_ViewBinding implements Unbinder {
  private FaceRecognitionRelieveActivity target;

  @UiThread
  public FaceRecognitionRelieveActivity_ViewBinding(FaceRecognitionRelieveActivity target,
      View source) {
    this.target = target;

    // Fails with the quoted field name in its message if iv_head is missing or is not a
    // CircleImageView.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.btnRelieveRecognition = Utils.findRequiredViewAsType(source, R.id.btn_relieve_recognition, "field 'btnRelieveRecognition'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRecognitionRelieveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.btnRelieveRecognition = null;
  }
}
