/*
 * Handles the result of an upload made for a CardScanner3. On error it dismisses the loading
 * dialog, adds any detail found after a separator to the scanner's label, and reports a formatted
 * error through sendResult. On success it stores the returned text in the scanner's imageData and
 * continues with uploadCapturedFrame.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONException;

import strings.StringDecoder;

final class ActivationErrorHandler extends NullResultCallback {
   final CardScanner3 scanner;
   final Activity activity;

   ActivationErrorHandler(CardScanner3 scanner, Activity activity) {
      this.scanner = scanner;
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      LoadingDialog2.dismiss();
      // String.split treats the decoded separator as a regular expression; a message without it
      // yields one element holding the whole message.
      String[] parts = message.split(StringDecoder.decode(3650));
      if (parts.length > 1) {
         CardScanner3 target = this.scanner;
         // Only the piece after the first separator is added to the label; any later pieces are
         // dropped.
         target.label = String.format(StringDecoder.decode(3651), target.label, parts[1]);
      }

      CardScanner3 cardScanner = this.scanner;
      Activity currentActivity = this.activity;
      Object[] formatArgs = new Object[]{StringDecoder.decode(3652)};
      String errorText = String.format(StringDecoder.decode(3653), formatArgs) + StringDecoder.decode(3654) + parts[0];
      CardScanner3.sendResult(cardScanner, currentActivity, errorText);
   }

   @Override
   public final void onMessage(String message) {
      LoadingDialog2.dismiss();

      try {
         // A failed put is ignored, so the upload still goes ahead without this value.
         this.scanner.imageData.put(StringDecoder.decode(3655), message);
      } catch (JSONException ignored) {
      }

      CardScanner3.uploadCapturedFrame(this.scanner, this.activity);
   }
}
