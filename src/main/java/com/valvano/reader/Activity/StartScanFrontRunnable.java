/*
 * Posted by ScannerCallbacks.showFrontPrompt, it calls the activity's startScanFront hook on the
 * UI thread.
 */
package com.valvano.reader.Activity;

final class StartScanFrontRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    StartScanFrontRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        callbacks.activity.startScanFront();
    }
}
