package com.alipay.sdk.k;

// Cancels the pending timeout message and dismisses the dialog if it is showing.
final class c
  implements Runnable
{
  final a_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

  c(a_2 owner)
  {
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = owner;
  }

  @Override
  public final void run()
  {
    // When the dialog is hidden or was never built, a pending timeout stays queued.
    if ((this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != null) && (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.isShowing()))
      try
      {
        // Removing message 1 first keeps the timeout from firing after dismissal.
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww.removeMessages(1);
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.dismiss();
        return;
      }
      catch (Exception e)
      {
      }
  }
}
