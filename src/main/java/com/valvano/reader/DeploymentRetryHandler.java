/*
 * Handles a JSON result for a CardScanner2. Success sets progress to 100, hides the loading
 * dialog, stores the JSON as landmarkInfo and calls finishScan. An error adds any detail after a
 * separator to the label; in debug mode it goes directly to the callback as a failed deployment,
 * and otherwise through notifyResults.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Callback.ValvanoDebugCallback;

import org.json.JSONObject;

import strings.StringDecoder;

final class DeploymentRetryHandler extends NullResultCallback {
   final CardScanner2 scanner;
   final Activity activity;

   DeploymentRetryHandler(CardScanner2 scanner, Activity activity) {
      this.scanner = scanner;
      this.activity = activity;
   }

   @Override
   public final void onError(String message) {
      ProgressDialog.hideLoading();
      String[] parts = message.split(StringDecoder.decode(6400));
      if (parts.length > 1) {
         CardScanner2 target = this.scanner;
         // Only parts[1] is appended; a message without the separator leaves the label as it was.
         target.label = String.format(StringDecoder.decode(6401), target.label, parts[1]);
      }

      boolean debugMode = AppSettings.debugMode;
      String errorPrefix = StringDecoder.decode(6402);
      // In debug mode the debug callback is optional, but the main callback is called without a
      // null check.
      if (debugMode) {
         ValvanoDebugCallback debugCallback = this.scanner.debugCallback;
         if (debugCallback != null) {
            debugCallback.debugInformation(this.scanner.bitmap, this.scanner.label);
         }

         this.scanner.callback.scanCompleteDeployment(false, errorPrefix + parts[0]);
      } else {
         CardScanner2.notifyResults(this.scanner, this.activity, errorPrefix + parts[0]);
      }
   }

   @Override
   public final void onJsonMessage(JSONObject landmarkInfo) {
      ProgressDialog.setProgress(100);
      ProgressDialog.hideLoading();
      // The result must be stored before finishScan runs, since that call receives only the
      // scanner and activity.
      this.scanner.landmarkInfo = landmarkInfo;
      CardScanner2.finishScan(this.scanner, this.activity);
   }
}
