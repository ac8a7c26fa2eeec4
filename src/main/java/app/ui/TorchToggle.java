/*
 * Keeps a torch button in step with a recognizer view. init stores the image, drawables and view
 * and wires the click listener; setTorch asks the view to switch and changes torchOn, the image
 * and the listener only on a successful asynchronous result; updateState reads support again and
 * resets the flag to off. Image changes are always posted to the view. updateState and setTorch do
 * nothing until init has stored a non-null recognizer view.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

import callback.ResultCallback;
import listener.TorchListener;
import log.Logger;

public class TorchToggle {

   private RecognizerRunnerView recognizerView;
   ImageView imageView;
   Drawable offDrawable;
   Drawable onDrawable;

   boolean torchOn;

   private TorchListener listener;

   public void updateState() {
      if (recognizerView == null) return;
      boolean previousTorchState = torchOn;
      // Forced off on every refresh; the listener hears of it only when the torch was on before.
      torchOn = false;

      boolean torchSupported = recognizerView.q();
      if (imageView != null) imageView.setVisibility(torchSupported ? View.VISIBLE : View.GONE);
      if (torchSupported) {
         if (imageView != null) imageView.setOnClickListener(new TorchClickListener(this));
         if (imageView != null) imageView.post(new TorchImageUpdater(this));
      }


      if (listener != null) {
         listener.onTorchSupportChanged(torchSupported);
         if (previousTorchState) {
            listener.onTorchStateChanged(torchOn);
         }
      }

   }

   public void setListener(TorchListener listener) {
      this.listener = listener;
   }

   public void init(ImageView imageView, RecognizerRunnerView recognizerView, Drawable offDrawable, Drawable onDrawable) {
      if (recognizerView == null) return;
      this.imageView = imageView;
      this.recognizerView = recognizerView;
      this.offDrawable = offDrawable;
      this.onDrawable = onDrawable;

      boolean torchSupported = recognizerView.q();
      if (imageView != null)
         if (torchSupported) imageView.setVisibility(View.VISIBLE);
         else imageView.setVisibility(View.GONE);

      if (torchSupported) {
         if (imageView != null) imageView.setOnClickListener(new TorchClickListener(this));
      } else {
         this.torchOn = false;
      }

      if (imageView != null) imageView.post(new TorchImageUpdater(this));
   }

   public void setTorch(final boolean on) {
      if (recognizerView == null) return;
      // The callback can arrive later; a failed request leaves torchOn, the image and the listener
      // untouched.
      recognizerView.L(on, new ResultCallback() {
         @Override
         public void onResult(boolean result) {
            Logger.log(this, rqonrssu.a_2.a(18476), on, result);
            if (result) {
               torchOn = on;
               refreshImage(TorchToggle.this);
               if (listener != null) {
                  listener.onTorchStateChanged(torchOn);
               }
            }
         }
      });
   }

   static void refreshImage(TorchToggle bar) {
      if (bar.imageView != null) bar.imageView.post(new TorchImageUpdater(bar));
   }
}
