/*
 * Posted by ScannerCallbacks.showFontSizePrompt, it calls the activity's startScanFontSize hook on
 * the UI thread.
 */
package com.valvano.reader.Activity;

final class StartScanFontSizeRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    StartScanFontSizeRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        callbacks.activity.startScanFontSize();
    }
}
