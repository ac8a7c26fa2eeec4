/*
 * Stops the activity's active recording 3000 ms after the timer starts; the 1000 ms ticks do
 * nothing, so only the end of the span matters.
 */
package com.valvano.reader.Activity;

import android.os.CountDownTimer;

final class RecordCountdownTimer extends CountDownTimer {

    final XFaceRecordActivity activity;

    RecordCountdownTimer(XFaceRecordActivity activity) {
        super(3000, 1000);
        this.activity = activity;
    }

    public final void onTick(long millisUntilFinished) {
    }


    public final void onFinish() {
        activity.stopActiveRecording();
    }

}
