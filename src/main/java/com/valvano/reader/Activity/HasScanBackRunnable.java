/*
 * Plays the scanning sound, then passes the back-side bitmap to the activity's hasScanBack hook;
 * ScannerCallbacks.showBackFrame posts it to the UI thread.
 */
package com.valvano.reader.Activity;

import android.graphics.Bitmap;

final class HasScanBackRunnable implements Runnable {
    final ScannerCallbacks callbacks;
    final Bitmap bitmap;

    HasScanBackRunnable(ScannerCallbacks owner, Bitmap bitmap) {
        callbacks = owner;
        this.bitmap = bitmap;
    }

    public void run() {
        ScannerCallbacks.playScanningSound(callbacks);
        callbacks.activity.hasScanBack(bitmap);
    }
}
