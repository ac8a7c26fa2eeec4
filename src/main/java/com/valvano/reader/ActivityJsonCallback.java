/*
 * Callback for a CardScanner2 request. A response hides the loading dialog, saves one JSON string
 * as AppSettings.onBoardingName and restarts the scan. An error is split and reported to the
 * activity.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONObject;

import static strings.StringDecoder.select;

final class ActivityJsonCallback extends com.valvano.reader.NullResultCallback {

    final CardScanner2 host;
    final Activity activity;

    ActivityJsonCallback(CardScanner2 host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void onCodeResponse(int code, JSONObject response) {
        LoadingDialog.hideLoading();
        AppSettings.onBoardingName = response.optString(select(14851));
        this.host.restartScan();
    }

    @Override
    public final void onError(String errorStr) {
        LoadingDialog.hideLoading();
        String[] halves = errorStr.split(select(14852));
        // The last piece is appended to the host label only when a separator is present, but the
        // first piece is always reported.
        if (halves.length > 1) {
            this.host.label = String.format(select(14853),
                    this.host.label, halves[halves.length - 1]);
        }
        CardScanner2.notifyResults(this.host, this.activity, select(14854) + halves[0]);
    }
}
