/*
 * Plays the scanning sound, then calls the activity's hasScanFontSize hook;
 * ScannerCallbacks.showFontSizeResult posts it to the UI thread.
 */
package com.valvano.reader.Activity;

final class HasScanFontSizeRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    HasScanFontSizeRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        ScannerCallbacks.playScanningSound(callbacks);
        callbacks.activity.hasScanFontSize();
    }
}
