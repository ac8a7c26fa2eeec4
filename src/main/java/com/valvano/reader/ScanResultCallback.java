/*
 * Completes a scan request for CardScanController. A failure closes the progress dialog, appends
 * the text after a separator to the label and reports the text before it, to the debug callback in
 * debug mode or through reportStatus otherwise. A JSON reply completes the bar, closes the dialog,
 * becomes landmarkData and leads to sendFrontImage.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Callback.ValvanoDebugCallback;

import org.json.JSONObject;

import strings.StringDecoder;

final class ScanResultCallback extends NullResultCallback
{
  final CardScanController owner;
  
  final Activity activity;
  
  ScanResultCallback(CardScanController owner, Activity activity)
  {
    this.owner = owner;
    this.activity = activity;
  }
  
  @Override
  public final void onError(String message)
  {
    ProgressDialog.hideLoading();
    // Only parts[1] is added to the label, so text after a second separator is dropped; with no
    // separator parts[0] holds the whole message.
    String[] parts = message.split(StringDecoder.decode(13456));
    if (parts.length > 1)
    {
      BaseReader reader = this.owner;
      reader.label = String.format(StringDecoder.decode(13457), new Object[] { reader.label, parts[1] });
    }
    String prefix = StringDecoder.decode(13458);
    // In debug mode the error text reaches scanCompleteDeployment with false and reportStatus is
    // skipped.
    if (AppSettings.debugMode)
    {
      BaseReader reader = this.owner;
      ValvanoDebugCallback debugCallback = reader.debugCallback;
      if (debugCallback != null) {
        debugCallback.debugInformation(reader.bitmap, reader.label);
      }
      this.owner.callback.scanCompleteDeployment(false, new StringBuilder(prefix).append(parts[0]).toString());
      return;
    }
    CardScanController.reportStatus(this.owner, this.activity, new StringBuilder(prefix).append(parts[0]).toString());
  }
  
  @Override
  public final void onJsonMessage(JSONObject message)
  {
    ProgressDialog.setProgress(100);
    ProgressDialog.hideLoading();
    // landmarkData is assigned before sendFrontImage runs.
    this.owner.landmarkData = message;
    CardScanController.sendFrontImage(this.owner, this.activity);
  }
}
