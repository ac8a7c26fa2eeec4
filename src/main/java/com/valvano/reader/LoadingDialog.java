/*
 * Builds a transparent full-screen dialog with the SDK's loading image centred in a 150dp square
 * and keeps one shared instance of it. showLoading works on the activity's UI thread, creating the
 * dialog on first use and showing it only if it isn't already visible; hideLoading dismisses it
 * and drops the reference so a later show starts fresh.
 */
package com.valvano.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvano.reader.Dialog.XCustomDialog;

/**
 * Singleton spinner dialog. When ValvanoSDK.SDKLoadingDialog is set, it takes over both show and
 * hide.
 */
public final class LoadingDialog
{
  /**
   * Set by the constructor on success, cleared by hideLoading or by a failed show.
   */
  private static LoadingDialog instance = null;
  
  private Dialog dialog;
  
  private LoadingDialog(Context context)
  {
    try
    {
      this.dialog = new Dialog(context, R.style.Theme_Custom_Dialog);
      float density = context.getResources().getDisplayMetrics().density;
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      RelativeLayout layout = new RelativeLayout(context);
      layout.setLayoutParams(layoutParams);
      layout.setBackgroundColor(Color.TRANSPARENT);
      // 150dp converted to px with rounding, e.g. density 1.5 gives (int)(225 + 0.5) = 225 px
      // square.
      int size = (int)(density * 150.0F + 0.5F);
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(size, size);
      imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      ImageView imageView = new ImageView(context);
      imageView.setImageDrawable(context.getResources().getDrawable(ValvanoSDK.LoadingImage));
      imageView.setLayoutParams(imageParams);
      layout.addView(imageView);
      this.dialog.setContentView(layout);
      this.dialog.setCancelable(true);
      // Back or an outside touch can cancel this dialog without clearing instance; showLoading's
      // isShowing check then shows the same object again.
      this.dialog.setCanceledOnTouchOutside(true);
      instance = this;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
  
  public static void showLoading(final Activity activity)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        // A host-supplied XCustomDialog is not shown on a finishing activity, and the built-in
        // dialog is never touched on this path.
        if (ValvanoSDK.SDKLoadingDialog != null) {
          try
          {
            if (!activity.isFinishing()) {
              ValvanoSDK.SDKLoadingDialog.showDialog(activity);
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          return;
        }
        if (LoadingDialog.instance == null) {
          // Built once and reused; if the constructor failed before creating the Dialog, the next
          // call on it throws and the catch clears instance.
          LoadingDialog.instance = new LoadingDialog(activity.getWindow().getContext());
        }
        try
        {
          if (!LoadingDialog.instance.dialog.isShowing()) {
            LoadingDialog.instance.dialog.show();
          }
        }
        catch (Exception e)
        {
          // Any exception while showing drops the instance so the next call rebuilds it.
          LoadingDialog.instance = null;
        }
      }
    });
  }
  
  public static void hideLoading()
  {
    // Unlike showLoading, this runs directly on the calling thread.
    XCustomDialog customDialog = ValvanoSDK.SDKLoadingDialog;
    if (customDialog != null) {
      try
      {
        customDialog.dismissDialog();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return;
    }
    try
    {
      LoadingDialog current = instance;
      if (current != null)
      {
        current.dialog.dismiss();
        // Cleared after dismissing so a later show builds a new dialog on the current activity's
        // window.
        instance = null;
      }
    }
    catch (Exception e)
    {
      // The reference is dropped even if dismiss throws.
      instance = null;
    }
  }
}
