/*
 * Handles a CardScanner3 request result. Success stores the returned JSON as the owner's
 * similarityData and proceeds to sendDeploymentRequest. An error hides the progress dialog,
 * extends the label with any detail after the separator and reports the remaining message.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONObject;

import strings.StringTable;

final class SecondaryDeploymentCallback extends NullResultCallback {
    final Activity activity;
    final CardScanner3 owner;

    SecondaryDeploymentCallback(CardScanner3 cardScanner3, Activity activity) {
        this.owner = cardScanner3;
        this.activity = activity;
    }

    @Override
    public final void onError(String str) {
        ProgressDialog.hideLoading();
        String[] split = str.split(StringTable.get(12998));
        if (split.length > 1) {
            this.owner.label = String.format(StringTable.get(12999), this.owner.label, split[1]);
        }
        // In debug mode the bitmap and label go to debugCallback when one is set, and the failure
        // is reported directly to scannerCallback instead of through sendResult.
        if (AppSettings.debugMode) {
            if (this.owner.debugCallback != null) {
                this.owner.debugCallback.debugInformation(this.owner.bitmap, this.owner.label);
            }
            this.owner.scannerCallback.scanCompleteDeployment(false, new StringBuilder(StringTable.get(13000)).append(split[0]).toString());
            return;
        }
        CardScanner3.sendResult(this.owner, this.activity, new StringBuilder(StringTable.get(13000)).append(split[0]).toString());
    }

    @Override
    public final void onJsonMessage(JSONObject jSONObject) {
        // Progress is set to 100 before the dialog is hidden. similarityData is assigned before
        // sendDeploymentRequest is called.
        ProgressDialog.setProgress(100);
        ProgressDialog.hideLoading();
        this.owner.similarityData = jSONObject;
        this.owner.sendDeploymentRequest(this.activity);
    }
}
