/*
 * Handles the end of first-side recognition for XScannerActivity, in a fixed order: it appends a
 * table label to AppSettings.scanner, tells the activity's recognizerView the first side is
 * finished, then hands the activity to onFrameCaptured.
 */
package com.valvano.reader.Activity;

import com.valvano.reader.AppSettings;

import strings.StringTable;

final class ScannerRecognitionListener implements recognition.RecognitionListener {

    final XScannerActivity activity;

    ScannerRecognitionListener(XScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstSideRecognitionFinished() {
        AppSettings.scanner.appendLabel(StringTable.get(19763));
        this.activity.recognizerView.onFirstSideFinished();
        AppSettings.scanner.onFrameCaptured(this.activity);
    }
}
