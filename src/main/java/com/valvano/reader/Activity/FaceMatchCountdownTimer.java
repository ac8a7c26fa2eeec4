/*
 * Counts down before face scanning in XFaceMatchActivity, ticking every 500 ms to store the
 * remaining time and show whole seconds, then hides the countdown and starts the face scan.
 */
package com.valvano.reader.Activity;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import strings.StringTable;

import java.util.Locale;

final class FaceMatchCountdownTimer extends CountDownTimer {

    final XFaceMatchActivity activity;

    FaceMatchCountdownTimer(XFaceMatchActivity activity, long waitTime) {
        super(waitTime, 500);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Cancels the timer held in the activity's countDownTimer field before the scan starts.
        activity.countDownTimer.cancel();
        activity.countdownText.setVisibility(View.INVISIBLE);
        activity.startScanFaceFeature();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.waitTimeMillis = millisUntilFinished;
        String stringBuilder = new StringBuilder(StringTable.get(20031))
                .append(activity.waitTimeMillis).toString();
        Log.w(StringTable.get(20032), stringBuilder);
        TextView countdownText = activity.countdownText;
        // Integer division truncates: 2700 ms left shows 2, and ticks below 1000 ms show 0.
        countdownText.setText(String.format(Locale.getDefault(), StringTable.get(20033), millisUntilFinished / 1000));
    }
}
