/*
 * Adapts the scanner's ProgressIndicator events to the activity. Each method except hide wraps its
 * arguments in a small Runnable that ends up on the UI thread, where it calls one abstract hook of
 * XScannerActivity. setEnabled first waits getStateDelay milliseconds on the main looper, and hide
 * finishes the activity directly. The owning activity is the only state, and the runnables reach
 * it through their callbacks field.
 */
package com.valvano.reader.Activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.valvano.reader.ProgressIndicator;

final class ScannerCallbacks implements ProgressIndicator {
    final XScannerActivity activity;

    ScannerCallbacks(XScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setProgress(final double value) {
        activity.runOnUiThread(new HologramProgressRunnable(this, value));
    }

    @Override
    public void showHologramPrompt() {
        activity.runOnUiThread(new StartScanHologramRunnable(this));
    }

    /**
     * reset posts the hologram-result runnable, so it plays the scanning sound and calls
     * hasScanHologram.
     */
    @Override
    public void reset() {
        activity.runOnUiThread(new HasScanHologramRunnable(this));
    }

    @Override
    public void showFontSizePrompt() {
        activity.runOnUiThread(new StartScanFontSizeRunnable(this));
    }

    @Override
    public void showFontSizeResult() {
        activity.runOnUiThread(new HasScanFontSizeRunnable(this));
    }

    @Override
    public void showFrontPrompt() {
        activity.runOnUiThread(new StartScanFrontRunnable(this));
    }

    @Override
    public void showFrame(Bitmap value) {
        activity.runOnUiThread(new HasScanFrontRunnable(this, value));
    }

    @Override
    public void showBackPrompt() {
        activity.runOnUiThread(new StartScanBackRunnable(this));
    }

    @Override
    public void showBackFrame(Bitmap value) {
        activity.runOnUiThread(new HasScanBackRunnable(this, value));
    }

    /**
     * markLong leads to the activity's passHologramICCheck hook.
     */
    @Override
    public void markLong() {
        activity.runOnUiThread(new PassHologramICCheckRunnable(this));
    }

    @Override
    public void markName() {
        activity.runOnUiThread(new PassHologramNameCheckRunnable(this));
    }

    @Override
    public void markGhost() {
        activity.runOnUiThread(new PassHologramGhostCheckRunnable(this));
    }

    @Override
    public void clear() {
        activity.runOnUiThread(new RecreateRecognizerRunnable(this));
    }

    @Override
    public void setEnabled(final boolean state) {
        // Example: setEnabled(true) with the default delay runs CameraStateRunnable on the main
        // thread after 1500 ms, which then hops through runOnUiThread. Each call makes a new
        // Handler, and nothing here cancels earlier posts.
        new Handler(Looper.getMainLooper()).postDelayed(new CameraStateRunnable(this, state), activity.getStateDelay());
    }

    @Override
    public void hide() {
        activity.finish();
    }

    /**
     * Does nothing when beepPlayer is null, as between onPause and onResume. Otherwise it starts
     * playback and sets a new SoundCompletionListener on every call.
     */
    static void playScanningSound(ScannerCallbacks scannerCallbacks) {
        if (scannerCallbacks.activity.beepPlayer != null) {
            scannerCallbacks.activity.beepPlayer.start();
            scannerCallbacks.activity.beepPlayer.setOnCompletionListener(new SoundCompletionListener());
        }
    }
}
