/*
 * Final step of a CardScanController request. On failure it closes the progress dialog, adds any
 * text after the separator to the controller's label and reports the text before it, to the debug
 * hooks or through reportStatus; on success it stores the reply as landmarkData and continues with
 * sendFrontImage.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Callback.ValvanoDebugCallback;

import org.json.JSONObject;

import strings.StringDecoder;

final class DeploymentCallback extends NullResultCallback
{
  final CardScanController owner;
  
  final Activity activity;
  
  DeploymentCallback(CardScanController owner, Activity activity)
  {
    this.owner = owner;
    this.activity = activity;
  }
  
  @Override
  public final void onError(String message)
  {
    ProgressDialog.hideLoading();
    // A message without the separator leaves the label unchanged and parts[0] is the whole
    // message.
    String[] parts = message.split(StringDecoder.decode(14801));
    if (parts.length > 1)
    {
      BaseReader reader = this.owner;
      reader.label = String.format(StringDecoder.decode(14802), new Object[] { reader.label, parts[1] });
    }
    String prefix = StringDecoder.decode(14803);
    // Debug mode hands the bitmap and label to the debug callback, if any, and ends the scan with
    // scanCompleteDeployment(false, ...) instead of reportStatus.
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
    // Stored before sendFrontImage is called.
    this.owner.landmarkData = message;
    CardScanController.sendFrontImage(this.owner, this.activity);
  }
}
