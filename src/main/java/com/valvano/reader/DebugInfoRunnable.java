/*
 * When run, it deploys the hologram recognizer if one exists, passes the bitmap and label to the
 * debug callback if one is set, and then delivers scanResult to hologramScanResults with null as
 * the first argument.
 */
package com.valvano.reader;

import com.valvano.reader.Callback.ValvanoDebugCallback;

final class DebugInfoRunnable implements Runnable {
    final CardScanner session;
    final String scanResult;

    DebugInfoRunnable(CardScanner session, String scanResult) {
        this.session = session;
        this.scanResult = scanResult;
    }

    @Override
    public final void run() {
        if (this.session.hologram != null) {
            this.session.hologram.deployRecognizer();
        }

        ValvanoDebugCallback debugCallback = this.session.debugCallback;
        if (debugCallback != null) {
            debugCallback.debugInformation(this.session.bitmap, this.session.label);
        }

        // callback is used without a null check, so it must be set before this runs.
        this.session.callback.hologramScanResults(null, this.scanResult);
    }
}
