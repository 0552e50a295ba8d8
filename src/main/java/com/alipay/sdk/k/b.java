package com.alipay.sdk.k;

// Creates the dialog on first use and shows it; a timeout message follows after 15 seconds.
final class b
  implements Runnable
{
  final a_2 Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

  b(a_2 owner)
  {
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = owner;
  }

  @Override
  public final void run()
  {
    // The dialog is built once and reused, so later runs only show it again.
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == null)
    {
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.new a_3(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.setCancelable(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
    }
    // If show throws, the exception is swallowed and no timeout is queued.
    try
    {
      if (!this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.isShowing())
      {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.show();
        // The timeout is queued only when this run shows the dialog, so repeat runs while it is
        // visible add no message.
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww.sendEmptyMessageDelayed(1, 15000L);
      }
    }
    catch (Exception e)
    {
    }
  }
}
