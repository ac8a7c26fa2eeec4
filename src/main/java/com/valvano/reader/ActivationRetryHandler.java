/*
 * Handles the result of an upload made for a CardScanner3. On error it dismisses the loading
 * dialog, adds any detail found after a separator to the label, and reports a formatted error
 * through sendResult. On success it stores the returned text in imageData and continues with
 * uploadSecondaryImage.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONException;

import strings.StringDecoder;

final class ActivationRetryHandler extends NullResultCallback {
   final CardScanner3 scanner;
   final Activity activity;

   ActivationRetryHandler(CardScanner3 scanner, Activity activity) {
      this.scanner = scanner;
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      LoadingDialog2.dismiss();
      // split takes a regular expression; without a separator the whole message is parts[0], and
      // parts[0] is what gets reported.
      String[] parts = message.split(StringDecoder.decode(6158));
      if (parts.length > 1) {
         CardScanner3 target = this.scanner;
         // Only parts[1] is added to the label; pieces beyond it are dropped.
         target.label = String.format(StringDecoder.decode(6159), target.label, parts[1]);
      }

      CardScanner3 cardScanner = this.scanner;
      Activity currentActivity = this.activity;
      Object[] formatArgs = new Object[]{StringDecoder.decode(6160)};
      String errorText = String.format(StringDecoder.decode(6161), formatArgs) + StringDecoder.decode(6162) + parts[0];
      CardScanner3.sendResult(cardScanner, currentActivity, errorText);
   }

   @Override
   public final void onMessage(String message) {
      LoadingDialog2.dismiss();

      try {
         // The JSONException is swallowed, so uploadSecondaryImage runs even if the value was not
         // stored.
         this.scanner.imageData.put(StringDecoder.decode(6163), message);
      } catch (JSONException ignored) {
      }

      this.scanner.uploadSecondaryImage(this.activity);
   }
}
