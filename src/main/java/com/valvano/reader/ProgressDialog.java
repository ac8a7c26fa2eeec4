/*
 * Builds and controls a modal progress dialog: a vertical column with an icon area, a card image
 * under a looping search icon, above a horizontal bar and a bold white caption. showLoading runs
 * on the activity's UI thread, creating the instance on first use or dismissing and reusing it,
 * and records the activity as owner; setProgress moves the bar and hideLoading closes it. When
 * ValvanoSDK.SDKLoadingDialog is set, show and hide go to that dialog instead, while setProgress
 * still acts on any built-in instance.
 */
package com.valvano.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvano.reader.Dialog.XCustomDialog;

import strings.StringDecoder;

/**
 * Dialog that cannot be cancelled, showing a card image, a circling search icon and a bar from 0
 * to 100. A static field holds it until hideLoading clears the reference.
 */
public final class ProgressDialog
{
  /**
   * Written by showLoading on the UI thread and by setProgress and hideLoading on whatever thread
   * calls them.
   */
  private static ProgressDialog instance = null;
  
  private Dialog dialog;
  
  /**
   * Kept so setProgress can move the bar after construction.
   */
  private ProgressBar progressBar;
  
  private ProgressDialog(Context context)
  {
    try
    {
      this.dialog = new Dialog(context, R.style.Theme_Custom_Dialog);
      float density = context.getResources().getDisplayMetrics().density;
      RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      RelativeLayout rootLayout = new RelativeLayout(context);
      rootLayout.setLayoutParams(rootParams);
      rootLayout.setBackgroundColor(Color.TRANSPARENT);
      // dp to px with rounding: at density 3.0 the 15dp margin is (int)(45 + 0.5) = 45 px on each
      // side.
      int margin = (int)(density * 15.0F + 0.5F);
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      contentParams.setMargins(margin, margin, margin, margin);
      LinearLayout contentLayout = new LinearLayout(context);
      contentLayout.setLayoutParams(contentParams);
      contentLayout.setBackgroundColor(Color.TRANSPARENT);
      contentLayout.setOrientation(LinearLayout.VERTICAL);
      rootLayout.addView(contentLayout);
      RelativeLayout.LayoutParams iconAreaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(density * 150.0F + 0.5F));
      iconAreaParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      // A negative 20dp bottom margin makes the next child in the column, the progress bar, start
      // 20dp higher.
      iconAreaParams.bottomMargin = (-(int)(density * 20.0F + 0.5F));
      RelativeLayout iconArea = new RelativeLayout(context);
      iconArea.setLayoutParams(iconAreaParams);
      iconArea.setBackgroundColor(Color.TRANSPARENT);
      contentLayout.addView(iconArea);
      RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(density * 120.0F + 0.5F));
      // Centred in the 150dp area, the 120dp card image sits 15dp below its top, so the 50dp
      // search icon pinned there overlaps the card by 35dp.
      cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      ImageView cardImage = new ImageView(context);
      cardImage.setLayoutParams(cardParams);
      cardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.id_blue));
      iconArea.addView(cardImage);
      Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_circling);
      // LoopAnimationListener restarts the animation every time it ends, so the circling continues
      // while the dialog is up.
      animation.setAnimationListener(new LoopAnimationListener());
      int searchSize = (int)(density * 50.0F + 0.5F);
      RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(searchSize, searchSize);
      // The search icon is pinned to the top centre.
      searchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      searchParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      ImageView searchImage = new ImageView(context);
      searchImage.setLayoutParams(searchParams);
      searchImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_searching));
      searchImage.startAnimation(animation);
      iconArea.addView(searchImage);
      // Corner radius of 5dp.
      float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, context.getResources().getDisplayMetrics());
      // Eight radii are four x/y pairs, one per corner, all 5dp; null inset and inner radii give a
      // filled shape.
      ShapeDrawable progressShape = new ShapeDrawable(new RoundRectShape(new float[] { radius, radius, radius, radius, radius, radius, radius, radius }, null, null));
      progressShape.getPaint().setColor(context.getResources().getColor(R.color.valvano_loading_color));
      // A horizontal ClipDrawable anchored at START shows a share of the shape matching its level,
      // and ProgressBar sets that level from progress over max, so the fill grows from the left;
      // e.g. 40 of 100 shows the left 40%.
      ClipDrawable progressClip = new ClipDrawable(progressShape, Gravity.START, ClipDrawable.HORIZONTAL);
      LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(density * 30.0F + 0.5F));
      progressParams.gravity = Gravity.CENTER;
      this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
      this.progressBar.setLayoutParams(progressParams);
      this.progressBar.setProgressDrawable(progressClip);
      // The platform progress_horizontal drawable sits behind the clipped fill as the track.
      this.progressBar.setBackground(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
      this.progressBar.setProgress(0);
      // Range 0 to 100, the scale callers use, e.g. setProgress(100) when a request completes.
      this.progressBar.setMax(100);
      contentLayout.addView(this.progressBar);
      LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      textParams.gravity = Gravity.CENTER;
      TextView textView = new TextView(context);
      textView.setLayoutParams(textParams);
      textView.setText(StringDecoder.decode(14885));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
      textView.setTextColor(Color.WHITE);
      textView.setGravity(Gravity.CENTER);
      textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
      contentLayout.addView(textView);
      this.dialog.setContentView(rootLayout);
      // The dialog field is private and cancelling by back or outside touch is off, so the dialog
      // stays until this class dismisses it.
      this.dialog.setCancelable(false);
      this.dialog.setCanceledOnTouchOutside(false);
      // showLoading assigns the same object again.
      instance = this;
    }
    catch (Exception e)
    {
      // If this fails before the Dialog exists, showLoading still stores the object; the null
      // dialog then throws inside its try and instance is cleared again.
      e.printStackTrace();
    }
  }
  
  public static void setProgress(int progress)
  {
    // No-op before the first show and after hideLoading; ProgressBar clamps to 0..max, so 150
    // shows as 100.
    if (instance == null) {
      return;
    }
    try
    {
      instance.progressBar.setProgress(progress);
    }
    catch (Exception e)
    {
      // A failed update drops the instance; the next showLoading builds a new dialog.
      instance = null;
    }
  }
  
  public static void showLoading(final Activity activity)
  {
    activity.runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        // A host-supplied XCustomDialog is not shown on a finishing activity, and setProgress
        // never reaches it.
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
        if (ProgressDialog.instance == null) {
          ProgressDialog.instance = new ProgressDialog(activity);
        } else {
          // A reused dialog is dismissed and shown again; nothing resets the bar, so it keeps its
          // last value.
          ProgressDialog.instance.dialog.dismiss();
        }
        try
        {
          // The owner recorded here is what hideLoading checks before dismissing.
          ProgressDialog.instance.dialog.setOwnerActivity(activity);
          // On a finishing activity nothing is shown, yet the instance stays stored until
          // hideLoading.
          if (!activity.isFinishing()) {
            ProgressDialog.instance.dialog.show();
          }
        }
        catch (Exception e)
        {
          // Any exception while showing drops the instance so the next call starts over.
          ProgressDialog.instance = null;
        }
      }
    });
  }
  
  /**
   * Dismisses only while the owner activity is alive, but always clears the reference, so the next
   * show builds a new dialog. An incomplete instance throws NullPointerException, which also clears
   * it.
   */
  public static void hideLoading()
  {
    try
    {
      // With a host dialog set, a built-in instance created earlier is neither dismissed nor
      // cleared.
      XCustomDialog customDialog = ValvanoSDK.SDKLoadingDialog;
      if (customDialog != null) {
        try
        {
          customDialog.dismissDialog();
          return;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return;
        }
      }
      if (instance != null)
      {
        Activity ownerActivity = instance.dialog.getOwnerActivity();
        if ((ownerActivity != null) && (!ownerActivity.isFinishing())) {
          instance.dialog.dismiss();
        }
        instance = null;
      }
    }
    catch (NullPointerException e)
    {
      instance = null;
    }
  }
  
  /**
   * Loops an animation by resetting and restarting it each time it ends; the other two callbacks
   * do nothing.
   */
  static final class LoopAnimationListener
    implements Animation.AnimationListener
  {
    @Override
    public final void onAnimationEnd(Animation animation)
    {
      animation.reset();
      animation.start();
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {}
    
    @Override
    public final void onAnimationStart(Animation animation) {}
  }
}
