/*
 * Connects EditDanceDescriptionActivity's vsEditTextCount field to the R.id.dance_edit_description
 * view in the given source, and clears that field on unbind.
 */
package com.fenmeren.wujike.app.dance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.VsEditTextCount;

public class EditDanceDescriptionActivity_ViewBinding implements Unbinder {
  private EditDanceDescriptionActivity target;

  @UiThread
  public EditDanceDescriptionActivity_ViewBinding(EditDanceDescriptionActivity target, View source) {
    this.target = target;

    // The view is looked up as a required view of type VsEditTextCount. If the layout lacks that
    // id, binding fails instead of leaving the field null.
    target.vsEditTextCount = Utils.findRequiredViewAsType(source, R.id.dance_edit_description, "field 'vsEditTextCount'", VsEditTextCount.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDanceDescriptionActivity target = this.target;
    // target is cleared before the field is nulled, so a second unbind call throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsEditTextCount = null;
  }
}
