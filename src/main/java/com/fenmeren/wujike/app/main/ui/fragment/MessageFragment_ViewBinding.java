package com.fenmeren.wujike.app.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.view.MessageTipLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mCommentLayout'", MessageTipLayout.class);
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLikeLayout'", MessageTipLayout.class);
    target.mSystemLayout = Utils.findRequiredViewAsType(source, R.id.layout_system, "field 'mSystemLayout'", MessageTipLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentLayout = null;
    target.mLikeLayout = null;
    target.mSystemLayout = null;
  }
}
