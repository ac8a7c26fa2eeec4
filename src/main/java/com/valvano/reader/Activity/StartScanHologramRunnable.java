/*
 * Posted by ScannerCallbacks.showHologramPrompt, it calls the activity's startScanHologram hook on
 * the UI thread.
 */
package com.valvano.reader.Activity;

final class StartScanHologramRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    StartScanHologramRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        callbacks.activity.startScanHologram();
    }
}
