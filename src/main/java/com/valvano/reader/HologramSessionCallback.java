/*
 * Handles the session response for a CardScanner2. On success it hides the loading dialog, records
 * a non-empty name as the onboarding name in AppSettings and restarts the scan. On error it
 * reports the first part of the message through notifyResults.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONObject;

import strings.StringTable;

final class HologramSessionCallback extends NullResultCallback {
    final Activity activity;
    final CardScanner2 owner;

    HologramSessionCallback(CardScanner2 cardScanner2, Activity activity) {
        this.owner = cardScanner2;
        this.activity = activity;
    }

    @Override
    public final void onJsonPair(String str, JSONObject jSONObject, JSONObject jSONObject2) {
        LoadingDialog.hideLoading();
        // An empty name leaves hasOnBoarding and onBoardingName as they were.
        if (!str.isEmpty()) {
            AppSettings.onBoardingName = str;
            AppSettings.hasOnBoarding = true;
        }
        this.owner.restartScan();
    }

    @Override
    public final void onError(String str) {
        LoadingDialog.hideLoading();
        String[] split = str.split(StringTable.get(13780));
        if (split.length > 1) {
            this.owner.label = String.format(StringTable.get(13781), this.owner.label, split[1]);
        }
        CardScanner2.notifyResults(this.owner, this.activity, new StringBuilder(StringTable.get(13782)).append(split[0]).toString());
    }
}
