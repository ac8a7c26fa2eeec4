/*
 * Posted by ScannerCallbacks.markLong, it calls the activity's passHologramICCheck hook on the UI
 * thread.
 */
package com.valvano.reader.Activity;

final class PassHologramICCheckRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    PassHologramICCheckRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        callbacks.activity.passHologramICCheck();
    }
}
