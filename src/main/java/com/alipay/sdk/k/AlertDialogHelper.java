package com.alipay.sdk.k;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class AlertDialogHelper
{
  // From API 11 on, the two buttons swap their positive and negative roles.
  private static boolean secondButtonPositive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

  /**
   * A button is left out when its text is null or empty. The dialog is returned even when showing
   * it fails.
   */
  public static Dialog showAlertDialog(Context context, String title, String message, String firstButtonText, DialogInterface.OnClickListener firstListener, String secondButtonText, DialogInterface.OnClickListener secondListener)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // Before API 11 the first button is positive; from 11 on, the second is.
    if (secondButtonPositive)
    {
      if (!TextUtils.isEmpty(secondButtonText))
        builder.setPositiveButton(secondButtonText, secondListener);
      if (!TextUtils.isEmpty(firstButtonText))
        builder.setNegativeButton(firstButtonText, firstListener);
    }
    else
    {
      if (!TextUtils.isEmpty(firstButtonText))
        builder.setPositiveButton(firstButtonText, firstListener);
      if (!TextUtils.isEmpty(secondButtonText))
        builder.setNegativeButton(secondButtonText, secondListener);
    }
    builder.setTitle(title);
    builder.setMessage(message);
    Dialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(new BackKeyBlocker());
    try
    {
      // A show failure is swallowed, so callers may receive a dialog that is not visible.
      dialog.show();
    }
    catch (Throwable ignored)
    {
    }
    return dialog;
  }
}
