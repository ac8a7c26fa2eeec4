/*
 * Carries a progress value from ScannerCallbacks.setProgress, unchanged, to the activity's
 * setHologramProgress hook on the UI thread.
 */
package com.valvano.reader.Activity;

final class HologramProgressRunnable implements Runnable {
    final ScannerCallbacks callbacks;
    final double progress;

    HologramProgressRunnable(ScannerCallbacks owner, double progress) {
        callbacks = owner;
        this.progress = progress;
    }

    public void run() {
        callbacks.activity.setHologramProgress(progress);
    }
}
