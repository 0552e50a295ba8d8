package com.alipay.sdk.k;

// Cancels the pending timeout message and dismisses the dialog if it is showing.
final class DismissLoadingRunnable
  implements Runnable
{
  final LoadingDialogHolder owner;

  DismissLoadingRunnable(LoadingDialogHolder owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    // When the dialog is hidden or was never built, a pending timeout stays queued.
    if ((this.owner.dialog != null) && (this.owner.dialog.isShowing()))
      try
      {
        // Removing message 1 first keeps the timeout from firing after dismissal.
        this.owner.timeoutHandler.removeMessages(1);
        this.owner.dialog.dismiss();
        return;
      }
      catch (Exception e)
      {
      }
  }
}
