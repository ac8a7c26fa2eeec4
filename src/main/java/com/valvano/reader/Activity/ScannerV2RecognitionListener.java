/*
 * Handles the end of first-side recognition for XScannerV2Activity, in a fixed order: it appends a
 * table label to AppSettings.tracker, notifies the activity's recognizerView, then hands the
 * activity to processFrameResult.
 */
package com.valvano.reader.Activity;

import com.valvano.reader.AppSettings;

import strings.StringTable;

final class ScannerV2RecognitionListener implements recognition.RecognitionListener {

    final XScannerV2Activity activity;

    ScannerV2RecognitionListener(XScannerV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstSideRecognitionFinished() {
        AppSettings.tracker.appendLabel(StringTable.get(19818));
        this.activity.recognizerView.onFirstSideFinished();
        AppSettings.tracker.processFrameResult(this.activity);
    }
}
