/*
 * Posted by ScannerCallbacks.markName, it calls the activity's passHologramNameCheck hook on the
 * UI thread.
 */
package com.valvano.reader.Activity;

final class PassHologramNameCheckRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    PassHologramNameCheckRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        callbacks.activity.passHologramNameCheck();
    }
}
