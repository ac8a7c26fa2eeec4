/*
 * Bridges AppSettings.hologramResult to XScannerV3Activity: the activity registers it as the
 * HologramController at the end of onCreate, and each stage event (hologram, front, back, face
 * frames, progress) is forwarded to the matching abstract hook. Every method except finishActivity
 * reaches the main thread, through runOnUiThread or a main-looper Handler, so the hooks and
 * recognizerView calls run there whatever thread raised the event.
 */
package com.valvano.reader.Activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.valvano.reader.AppSettings;
import com.valvano.reader.HologramController;

final class ScannerCallback implements HologramController {
    final XScannerV3Activity activity;

    ScannerCallback(XScannerV3Activity activity) {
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
                // The sound is started before the hook runs; backScanned keeps the same order, and
                // the other stages play no sound.
                playScanSound(ScannerCallback.this);
                activity.hasScanHologram();
            }
        });
    }

    @Override
    public void startFrontScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startScanFront();
            }
        });
    }

    @Override
    public void frontScanned(final Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hasScanFront(bitmap);
            }
        });
    }

    @Override
    public void startBackScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startScanBack();
            }
        });
    }

    @Override
    public void backScanned(final Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playScanSound(ScannerCallback.this);
                activity.hasScanBack(bitmap);
            }
        });
    }

    @Override
    public void startFaceScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startScanFrames();
            }
        });
    }

    @Override
    public void scanProgress(final double progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.scanningProgress(progress);
            }
        });
    }

    @Override
    public void facesScanned() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hasScannedFrames();
            }
        });
    }

    @Override
    public void pauseRecognizer(final boolean resetState) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() { activity.recognizerView.resumeScanning(resetState); }
                });
            }
        }, activity.getStateDelay());
    }

    @Override
    public void deployRecognizer() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.recognizerBundle = new RecognizerBundle(AppSettings.hologramResult.getRecognizer(), activity.frameGrabber);
                activity.recognizerBundle.q(XScannerV3Activity.recognitionMode);
                activity.recognizerView.reconfigureRecognizers(activity.recognizerBundle);
            }
        });
    }

    @Override
    public void finishActivity() {
        activity.finish();
    }

    /**
     * Does nothing when scanSound is null, as between onPause and the next onResume or when
     * MediaPlayer.create failed; otherwise starts playback and sets a new completion listener each
     * time.
     */
    static void playScanSound(ScannerCallback scannerCallback) {
        if (scannerCallback.activity.scanSound != null) {
            scannerCallback.activity.scanSound.start();
            scannerCallback.activity.scanSound.setOnCompletionListener(new ScannerV3CompletionListener());
        }
    }
}
