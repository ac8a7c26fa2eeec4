/*
 * Posted by ScannerCallbacks.showBackPrompt, it calls the activity's startScanBack hook on the UI
 * thread.
 */
package com.valvano.reader.Activity;

final class StartScanBackRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    StartScanBackRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        callbacks.activity.startScanBack();
    }
}
