/*
 * Handles the result of an upload made for a CardScanController. On error it dismisses the loading
 * dialog, adds any detail after a separator to the label, and reports a formatted message through
 * postError. On success it stores the returned text in imageData and continues with sendBackImage.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONException;

import strings.StringDecoder;

final class ErrorReportHandler extends NullResultCallback {
   final CardScanController scanner;
   final Activity activity;

   ErrorReportHandler(CardScanController scanner, Activity activity) {
      this.scanner = scanner;
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      LoadingDialog2.dismiss();
      // split takes a regular expression; the text before the first separator is what postError
      // reports.
      String[] parts = message.split(StringDecoder.decode(27132));
      if (parts.length > 1) {
         CardScanController target = this.scanner;
         // Pieces after parts[1] are dropped from the label.
         target.label = String.format(StringDecoder.decode(27133), target.label, parts[1]);
      }

      CardScanController controller = this.scanner;
      Activity currentActivity = this.activity;
      Object[] formatArgs = new Object[]{StringDecoder.decode(27134)};
      String errorText = String.format(StringDecoder.decode(27135), formatArgs) + StringDecoder.decode(27136) + parts[0];
      CardScanController.postError(controller, currentActivity, errorText);
   }

   @Override
   public final void onMessage(String message) {
      LoadingDialog2.dismiss();

      try {
         // A failed put is ignored, so sendBackImage still runs without this value.
         this.scanner.imageData.put(StringDecoder.decode(27137), message);
      } catch (JSONException ignored) {
      }

      this.scanner.sendBackImage(this.activity);
   }
}
