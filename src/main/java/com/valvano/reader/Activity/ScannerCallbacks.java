package com.valvano.reader.Activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.valvano.reader.ProgressIndicator;

/**
 * Posts each scanner event to the UI thread before calling the matching activity hook, so the
 * hooks may touch views.
 */
final class ScannerCallbacks implements ProgressIndicator {
    final XScannerActivity activity;

    ScannerCallbacks(XScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reportHologramProgress(final double value) {
        activity.runOnUiThread(new HologramProgressRunnable(this, value));
    }

    @Override
    public void onHologramScanStart() {
        activity.runOnUiThread(new StartScanHologramRunnable(this));
    }

    @Override
    public void onHologramScanCaptured() {
        activity.runOnUiThread(new HasScanHologramRunnable(this));
    }

    @Override
    public void onFontSizeScanStart() {
        activity.runOnUiThread(new StartScanFontSizeRunnable(this));
    }

    @Override
    public void onFontSizeScanCaptured() {
        activity.runOnUiThread(new HasScanFontSizeRunnable(this));
    }

    @Override
    public void onFrontScanStart() {
        activity.runOnUiThread(new StartScanFrontRunnable(this));
    }

    @Override
    public void onFrontScanCaptured(Bitmap value) {
        activity.runOnUiThread(new HasScanFrontRunnable(this, value));
    }

    @Override
    public void onBackScanStart() {
        activity.runOnUiThread(new StartScanBackRunnable(this));
    }

    @Override
    public void onBackScanCaptured(Bitmap value) {
        activity.runOnUiThread(new HasScanBackRunnable(this, value));
    }

    @Override
    public void onPassHologramIC() {
        activity.runOnUiThread(new PassHologramICCheckRunnable(this));
    }

    @Override
    public void onPassHologramName() {
        activity.runOnUiThread(new PassHologramNameCheckRunnable(this));
    }

    @Override
    public void onPassHologramGhost() {
        activity.runOnUiThread(new PassHologramGhostCheckRunnable(this));
    }

    @Override
    public void recreateRecognizer() {
        activity.runOnUiThread(new RecreateRecognizerRunnable(this));
    }

    @Override
    public void onCameraStateChanged(final boolean state) {
        // Waits getStateDelay() on the main looper (1500 ms by default), then CameraStateRunnable
        // posts again through runOnUiThread.
        new Handler(Looper.getMainLooper()).postDelayed(new CameraStateRunnable(this, state), activity.getStateDelay());
    }

    @Override
    public void finishScanner() {
        // This is the only event here that is not posted through runOnUiThread.
        activity.finish();
    }

    /**
     * Plays nothing while the player is null, which is the case between onPause and onResume.
     */
    static void playScanningSound(ScannerCallbacks scannerCallbacks) {
        if (scannerCallbacks.activity.beepPlayer != null) {
            scannerCallbacks.activity.beepPlayer.start();
            scannerCallbacks.activity.beepPlayer.setOnCompletionListener(new SoundCompletionListener());
        }
    }
}
