/*
 * Callback for a CardScanner2 request that yields a card image. A message dismisses
 * LoadingDialog2, stores the image in the host's images JSON and starts the front-image upload. An
 * error is split and reported to the activity.
 */
package com.valvano.reader;

import android.app.Activity;

import org.json.JSONException;

import static strings.StringDecoder.select;

final class ActivityStringCallback extends com.valvano.reader.NullResultCallback {

    final CardScanner2 host;
    final Activity activity;

    ActivityStringCallback(CardScanner2 host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void onError(String errorStr) {
        LoadingDialog2.dismiss();
        String[] halves = errorStr.split(select(16147));
        // Unlike ActivityJsonCallback, this adds the second piece to the label, not the last one.
        if (halves.length > 1) {
            this.host.label = String.format(select(16148),
                    this.host.label, halves[1]);
        }
        CardScanner2.notifyResults(this.host, this.activity,
                String.format(select(16150), select(16149)) + select(16151) + halves[0]);
    }

    @Override
    public final void onMessage(String cardImage) {
        LoadingDialog2.dismiss();
        try {
            this.host.images.put(select(16152), cardImage);
        } catch (JSONException ignored) {
        }
        CardScanner2.uploadFrontImage(this.host, this.activity);
    }
}
