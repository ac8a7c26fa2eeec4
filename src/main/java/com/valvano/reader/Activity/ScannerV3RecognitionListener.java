/*
 * Handles first-side recognition for XScannerV3Activity by notifying its recognizerView and then
 * passing the activity to hologramResult.processFrame. Unlike ScannerRecognitionListener and
 * ScannerV2RecognitionListener, it appends no label.
 */
package com.valvano.reader.Activity;

import com.valvano.reader.AppSettings;

final class ScannerV3RecognitionListener implements recognition.RecognitionListener {

    final XScannerV3Activity activity;

    ScannerV3RecognitionListener(XScannerV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstSideRecognitionFinished() {
        this.activity.recognizerView.onFirstSideFinished();
        AppSettings.hologramResult.processFrame(this.activity);
    }
}
