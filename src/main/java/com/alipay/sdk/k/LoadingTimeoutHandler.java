package com.alipay.sdk.k;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoadingTimeoutHandler extends Handler
{
  final LoadingDialogHolder owner;

  LoadingTimeoutHandler(LoadingDialogHolder owner, Looper looper)
  {
    super(looper);
    this.owner = owner;
  }

  // Every message is handled the same way, whatever its code.
  @Override
  public final void dispatchMessage(Message message)
  {
    // Because dispatchMessage is overridden, Runnables posted to this handler never run; only this
    // call happens.
    this.owner.onTimeout();
  }
}
