package com.alipay.sdk.k;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class d extends Handler
{
  final a_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

  d(a_2 owner, Looper looper)
  {
    super(looper);
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = owner;
  }

  // Every message is handled the same way, whatever its code.
  @Override
  public final void dispatchMessage(Message message)
  {
    // Because dispatchMessage is overridden, Runnables posted to this handler never run; only this
    // call happens.
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
  }
}
