/*
 * Posted by ScannerCallbacks.markGhost, it calls the activity's passHologramGhostCheck hook on the
 * UI thread.
 */
package com.valvano.reader.Activity;

final class PassHologramGhostCheckRunnable implements Runnable {
    final ScannerCallbacks callbacks;

    PassHologramGhostCheckRunnable(ScannerCallbacks owner) {
        callbacks = owner;
    }

    public void run() {
        callbacks.activity.passHologramGhostCheck();
    }
}
