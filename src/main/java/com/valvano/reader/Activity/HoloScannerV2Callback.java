package com.valvano.reader.Activity;

import android.graphics.Bitmap;

import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.valvano.reader.AppSettings;
import com.valvano.reader.HologramController;

/**
 * What the CardScanner session tells XHoloScannerV2Activity. The hologram screen has no card
 * sides or faces, so those steps show nothing; everything else is posted to the UI thread except
 * finishActivity.
 */
final class HoloScannerV2Callback implements HologramController {
    final XHoloScannerV2Activity activity;

    HoloScannerV2Callback(XHoloScannerV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startHologramScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startScanHologram();
            }
        });
    }

    @Override
    public void hologramScanned() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The sound plays before the subclass is told the hologram is done.
                if (activity.scanSound != null) {
                    activity.scanSound.start();
                    activity.scanSound.setOnCompletionListener(new HoloScannerV2CompletionListener(HoloScannerV2Callback.this));
                }
                activity.hasScanHologram();
            }
        });
    }

    @Override
    public void startFrontScan() {}

    @Override
    public void frontScanned(Bitmap bitmap) {}

    @Override
    public void startBackScan() {}

    @Override
    public void backScanned(Bitmap bitmap) {}

    @Override
    public void startFaceScan() {}

    @Override
    public void scanProgress(final double progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setHologramProgress(progress);
            }
        });
    }

    @Override
    public void facesScanned() {}

    @Override
    public void pauseRecognizer(final boolean resetState) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.recognizerView.T0(resetState);
            }
        });
    }

    @Override
    public void deployRecognizer() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // a fresh bundle over the session's current recognizer
                activity.recognizer = new RecognizerBundle(AppSettings.settings.getRecognizer());
                activity.recognizer.s(RecognizerBundle.b_3.AUTOMATIC);
                activity.recognizerView.R0(activity.recognizer);
            }
        });
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }
}
