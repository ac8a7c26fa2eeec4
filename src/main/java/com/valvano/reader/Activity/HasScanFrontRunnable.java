/*
 * Passes the front-side bitmap to the activity's hasScanFront hook on the UI thread; unlike the
 * back and hologram results, it plays no sound.
 */
package com.valvano.reader.Activity;

import android.graphics.Bitmap;

final class HasScanFrontRunnable implements Runnable {
    final ScannerCallbacks callbacks;
    final Bitmap bitmap;

    HasScanFrontRunnable(ScannerCallbacks owner, Bitmap bitmap) {
        callbacks = owner;
        this.bitmap = bitmap;
    }

    public void run() {
        callbacks.activity.hasScanFront(bitmap);
    }
}
