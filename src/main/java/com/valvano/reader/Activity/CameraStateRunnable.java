/*
 * Carries a camera on/off flag from ScannerCallbacks.setEnabled, which posts it after a delay, and
 * re-posts it to the UI thread as a CameraStateUiRunnable.
 */
package com.valvano.reader.Activity;

final class CameraStateRunnable implements Runnable {
    final ScannerCallbacks callbacks;
    final boolean cameraOn;

    CameraStateRunnable(ScannerCallbacks owner, boolean cameraOn) {
        callbacks = owner;
        this.cameraOn = cameraOn;
    }

    public void run() {
        callbacks.activity.runOnUiThread(new CameraStateUiRunnable(this));
    }
}
