/*
 * Handles two server replies for a CardScanner3 scan session, and each reply first hides the
 * loading dialog and sets the owner's step to 2. A plain message is split on a table delimiter.
 * Its first part is shown through updateStatus, and a second part, if present, is folded into the
 * owner's label. A name/code/JSON reply records the name in AppSettings and flags onboarding. Half
 * a second later, on the main thread, it marks the hologram step skipped, rebuilds the recognizer
 * and resets, clears and re-enables the overlay.
 */
package com.valvano.reader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import strings.StringTable;

import org.json.JSONObject;

final class ActivityResponseListener
extends NullResultCallback {
    final CardScanner3 owner;
    final Activity activity;

    ActivityResponseListener(CardScanner3 cardScanner3, Activity activity) {
        this.owner = cardScanner3;
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message) {
        LoadingDialog.hideLoading();
        this.owner.step = 2;
        String[] parts = message.split(StringTable.get(8610));
        // Only parts[1] is merged into the label, and any further parts are dropped. For
        // "A<delim>B<delim>C", the status shows "A" and only "B" reaches the label.
        if (parts.length > 1) {
            CardScanner3 cardScanner3 = this.owner;
            Object[] args = new Object[]{cardScanner3.label, parts[1]};
            // The new label is formatted from the old label plus the second part, so repeated
            // messages keep extending it.
            cardScanner3.label = String.format(StringTable.get(8611), args);
        }
        CardScanner3.updateStatus(this.owner, this.activity, new StringBuilder(StringTable.get(8612)).append(parts[0]).toString());
    }

    @Override
    public final void onTextCodeJson(String name, int code, JSONObject data) {
        LoadingDialog.hideLoading();
        this.owner.step = 2;
        AppSettings.onBoardingName = name;
        AppSettings.hasOnBoarding = true;
        Handler handler = new Handler(Looper.getMainLooper());
        // The 500 ms delay runs the reset on the main looper whichever thread delivered the reply.
        handler.postDelayed(new Runnable(){

            @Override
            public final void run() {
                CardScanner3.markHologramSkipped(ActivityResponseListener.this.owner);
                ActivityResponseListener.this.owner.buildRecognizer();
                ActivityResponseListener.this.owner.overlay.reset();
                ActivityResponseListener.this.owner.overlay.clear();
                ActivityResponseListener.this.owner.overlay.setEnabled(true);
            }
        }, 500L);
    }
}
