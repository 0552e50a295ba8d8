package com.alipay.sdk.k;

// Creates the dialog on first use and shows it; a timeout message follows after 15 seconds.
final class ShowLoadingRunnable
  implements Runnable
{
  final LoadingDialogHolder owner;

  ShowLoadingRunnable(LoadingDialogHolder owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    // The dialog is built once and reused, so later runs only show it again.
    if (this.owner.dialog == null)
    {
      this.owner.dialog = this.owner.new LoadingDialog(this.owner.context);
      this.owner.dialog.setCancelable(this.owner.cancelable);
    }
    // If show throws, the exception is swallowed and no timeout is queued.
    try
    {
      if (!this.owner.dialog.isShowing())
      {
        this.owner.dialog.show();
        // The timeout is queued only when this run shows the dialog, so repeat runs while it is
        // visible add no message.
        this.owner.timeoutHandler.sendEmptyMessageDelayed(1, 15000L);
      }
    }
    catch (Exception e)
    {
    }
  }
}
