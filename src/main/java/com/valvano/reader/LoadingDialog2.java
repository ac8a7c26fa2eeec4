/*
 * Shows and hides one loading dialog held in a static instance, unless ValvanoSDK.SDKLoadingDialog
 * is set. The private constructor builds the views in code: a transparent full-size RelativeLayout
 * holding a centred vertical LinearLayout with the configured image, a two-frame looping animation
 * and bold white status text. show posts its work to the UI thread. It creates the instance on
 * first use, or dismisses the existing dialog and shows it again with the new activity as owner.
 * dismiss closes the dialog and clears the instance, so the next show builds a fresh one.
 */
package com.valvano.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvano.reader.Dialog.XCustomDialog;

import strings.StringDecoder;

/**
 * Single shared loading dialog built from views created in code. When ValvanoSDK.SDKLoadingDialog
 * is set, that dialog replaces this one in both show and dismiss.
 */
public final class LoadingDialog2 {
    /**
     * Null means the next show builds a new dialog. It is cleared by dismiss and by any failure
     * while showing.
     */
    private static LoadingDialog2 instance = null;
    private Dialog dialog;

    /**
     * Exceptions during building are printed and swallowed. instance is assigned only as the last
     * step, so this constructor sets it only when every view was built.
     */
    private LoadingDialog2(final Context context) {
        try {
            this.dialog = new Dialog(context, R.style.Theme_Custom_Dialog);
            // Sizes in dp are turned into pixels as (int)(dp * density + 0.5f), which rounds to
            // the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23, and at
            // density 2.0 gives 30.5, which truncates to 30.
            float density = context.getResources().getDisplayMetrics().density;

            // Outer layout: fill the dialog
            RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            outerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            RelativeLayout outerLayout = new RelativeLayout(context);
            outerLayout.setLayoutParams(outerParams);
            // The colour has zero alpha, so the layout itself draws nothing behind the content.
            outerLayout.setBackgroundColor(0x00000000);

            // Inner layout, centered with margins
            int margin = (int)(15.0f * density + 0.5f);
            RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            innerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            innerParams.setMargins(margin, margin, margin, margin);

            LinearLayout loadingLayout = new LinearLayout(context);
            loadingLayout.setLayoutParams(innerParams);
            loadingLayout.setBackgroundColor(0x00000000);
            loadingLayout.setOrientation(LinearLayout.VERTICAL);

            outerLayout.addView(loadingLayout);

            // Loading Image
            int loadingImageHeight = (int)(120.0f * density + 0.5f);
            int marginBottomImage = (int)(20.0f * density + 0.5f);

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    loadingImageHeight
            );
            imageParams.gravity = Gravity.CENTER;
            // The negative bottom margin of 20 dp pulls the animation up so that it overlaps the
            // lower part of the 120 dp image.
            imageParams.bottomMargin = -marginBottomImage;

            ImageView imageView = new ImageView(context);
            // The image resource comes from ValvanoSDK.LoadingImage and can be changed there
            // without touching this layout.
            imageView.setImageDrawable(context.getResources().getDrawable(ValvanoSDK.LoadingImage));
            imageView.setLayoutParams(imageParams);
            loadingLayout.addView(imageView);

            // Animation Drawable
            AnimationDrawable animation = new AnimationDrawable();
            // Two frames of 500 ms each loop without end because oneShot is false, giving one full
            // cycle per second.
            animation.addFrame(context.getResources().getDrawable(R.drawable.icon_upload), 500);
            animation.addFrame(context.getResources().getDrawable(R.drawable.icon_upload_01), 500);
            animation.setOneShot(false);

            int marginBottomAnim = (int)(10.0f * density + 0.5f);
            LinearLayout.LayoutParams animParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            animParams.gravity = Gravity.CENTER;
            animParams.bottomMargin = marginBottomAnim;

            ImageView animationView = new ImageView(context);
            animationView.setImageDrawable(animation);
            animationView.setLayoutParams(animParams);
            animationView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The animation starts here, during building, so it is already running on the first
            // show and keeps running across later shows of the same instance.
            animation.start();
            loadingLayout.addView(animationView);

            // Status text
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            textParams.gravity = Gravity.CENTER;

            TextView textView = new TextView(context);
            textView.setLayoutParams(textParams);
            textView.setText(StringDecoder.decode(16241));
            // Scaled pixels, so the 18 follows the user's font size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            loadingLayout.addView(textView);

            // Setup Dialog
            this.dialog.setContentView(outerLayout);
            // Neither back nor a touch outside closes the dialog, so it stays up until dismiss is
            // called.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);

            instance = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(final Activity activity) {
        // The dialog work runs on the UI thread, so show can be called from any thread. It runs
        // later, not before show returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the custom dialog is set, the built-in dialog is neither created nor
                // touched. A finishing activity is skipped so that nothing is shown on a window
                // that is going away.
                if (ValvanoSDK.SDKLoadingDialog != null) {
                    try {
                        if (!activity.isFinishing()) {
                            ValvanoSDK.SDKLoadingDialog.showDialog(activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                if (instance == null) {
                    instance = new LoadingDialog2(activity);
                } else {
                    // The reused dialog keeps the context it was first built with. Only its owner
                    // activity is changed below.
                    instance.dialog.dismiss();
                }

                try {
                    instance.dialog.setOwnerActivity(activity);
                    if (!activity.isFinishing()) {
                        instance.dialog.show();
                    }
                } catch (Exception e) {
                    // Any failure while showing drops the instance, so the next show rebuilds the
                    // dialog.
                    instance = null;
                }
            }
        });
    }

    public static void dismiss() {
        try {
            // The custom-dialog path returns before instance is looked at, so a built-in dialog
            // shown before SDKLoadingDialog was set is not closed by this call.
            XCustomDialog loadingDialog = ValvanoSDK.SDKLoadingDialog;
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // The dialog is dismissed only while its owner activity is alive, but instance is
            // cleared in both cases.
            if(instance != null) {
                Activity ownerActivity = instance.dialog.getOwnerActivity();
                if((ownerActivity != null) && !ownerActivity.isFinishing()) {
                    instance.dialog.dismiss();
                }
                instance = null;
            }
        } catch (NullPointerException ex) {
            // A NullPointerException here, such as from a dialog the constructor never created,
            // also clears instance.
            instance = null;
        }
    }
}
