/*
 * Rebuilds the recognizer bundle on the UI thread when ScannerCallbacks.clear fires, repeating the
 * bundle steps of XScannerActivity.onCreate and handing the result to the view.
 */
package com.valvano.reader.Activity;

import com.valvano.reader.AppSettings;

import strings.StringTable;

final class RecreateRecognizerRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    RecreateRecognizerRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        AppSettings.scanner.appendLabel(StringTable.get(18273));
        // The new bundle pairs whatever recognizer the scanner holds now with the activity's
        // existing frame grabber, and it replaces the activity's bundle field.
        callbacks.activity.recognizerBundle = new com.microblink.blinkid.entities.recognizers.RecognizerBundle(AppSettings.scanner.getRecognizer(), callbacks.activity.frameGrabber);
        callbacks.activity.recognizerBundle.q(XScannerActivity.automaticScanMode);
        // Logs the length of the array that o() returns for the new bundle, before the bundle is
        // passed to the view's C0.
        AppSettings.scanner.appendLabel(String.format(StringTable.get(18274), callbacks.activity.recognizerBundle.o().length));
        callbacks.activity.recognizerView.C0(callbacks.activity.recognizerBundle);
    }
}
