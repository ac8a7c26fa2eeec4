/*
 * Handles the result of an upload made for a CardScanner2. On error it dismisses the loading
 * dialog, adds any detail after a separator to the label, and reports a formatted message through
 * notifyResults. On success it stores the returned text in images and then runs verifyFace or
 * submitCheck, depending on the scanner configuration.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONException;

import strings.StringDecoder;

final class RetryHandler extends NullResultCallback {
   final CardScanner2 scanner;
   final Activity activity;

   RetryHandler(CardScanner2 scanner, Activity activity) {
      this.scanner = scanner;
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      LoadingDialog2.dismiss();
      // split uses a regular expression; parts[0] is the text reported.
      String[] parts = message.split(StringDecoder.decode(1292));
      if (parts.length > 1) {
         CardScanner2 target = this.scanner;
         target.label = String.format(StringDecoder.decode(1293), target.label, parts[1]);
      }

      CardScanner2 cardScanner = this.scanner;
      Activity currentActivity = this.activity;
      Object[] formatArgs = new Object[]{StringDecoder.decode(1294)};
      String errorText = String.format(StringDecoder.decode(1295), formatArgs) + StringDecoder.decode(1296) + parts[0];
      CardScanner2.notifyResults(cardScanner, currentActivity, errorText);
   }

   @Override
   public final void onMessage(String message) {
      LoadingDialog2.dismiss();

      try {
         // A failed put is ignored, so the next step still runs.
         this.scanner.images.put(StringDecoder.decode(1297), message);
      } catch (JSONException ignored) {
      }

      // isCheckFaceComparable chooses between face verification and direct submission.
      if (this.scanner.config.isCheckFaceComparable()) {
         this.scanner.verifyFace(this.activity);
      } else {
         this.scanner.submitCheck(this.activity);
      }
   }
}
