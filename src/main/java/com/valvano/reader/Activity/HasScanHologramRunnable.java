/*
 * Plays the scanning sound, then calls the activity's hasScanHologram hook; ScannerCallbacks.reset
 * is what posts it.
 */
package com.valvano.reader.Activity;

final class HasScanHologramRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    HasScanHologramRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        ScannerCallbacks.playScanningSound(callbacks);
        callbacks.activity.hasScanHologram();
    }
}
