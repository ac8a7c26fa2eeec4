/*
 * Finishes the deployment step of a CardScanner3 scan. A returned message is stored in the owner's
 * imageData, and the scan then goes on to face validation or straight to finishScan, depending on
 * the config. An error dismisses the dialog and reports a composed failure message through
 * sendResult.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONException;

import strings.StringTable;

final class DeploymentCallback2 extends NullResultCallback {
    final Activity activity;
    final CardScanner3 owner;

    DeploymentCallback2(CardScanner3 cardScanner3, Activity activity) {
        this.owner = cardScanner3;
        this.activity = activity;
    }

    @Override
    public final void onError(String str) {
        LoadingDialog2.dismiss();
        String[] split = str.split(StringTable.get(8407));
        if (split.length > 1) {
            this.owner.label = String.format(StringTable.get(8408), this.owner.label, split[1]);
        }
        CardScanner3 cardScanner3 = this.owner;
        Activity activity = this.activity;
        CardScanner3.sendResult(cardScanner3, activity, String.format(StringTable.get(8410), StringTable.get(8409)) + StringTable.get(8411) + split[0]);
    }

    @Override
    public final void onMessage(String str) {
        LoadingDialog2.dismiss();
        try {
            // A JSONException is ignored, so the flow below continues even without the stored
            // value.
            this.owner.imageData.put(StringTable.get(8412), str);
        } catch (JSONException unused) {
        }
        if (this.owner.config.isCheckFaceComparable()) {
            CardScanner3.startFaceValidation(this.owner, this.activity);
        } else {
            this.owner.finishScan(this.activity);
        }
    }
}
