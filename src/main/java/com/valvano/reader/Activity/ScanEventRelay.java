/*
 * Relays the tracker's scan-step callbacks to an XScannerV2Activity, re-posting almost every one
 * onto the UI thread before it touches views or the activity's abstract step methods.
 * XScannerV2Activity creates one relay as a field and registers it with AppSettings.tracker at the
 * end of onCreate. From then on the tracker drives the scan sequence through it: front, back,
 * frames and hologram steps each have a start call and a scanned call. pauseRecognizer alone is
 * delayed by the activity's getStateDelay. deployRecognizer rebuilds the activity's recognizer
 * bundle in place. The scan sound plays only on the hologram and back results.
 */
package com.valvano.reader.Activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.valvano.reader.AppSettings;
import com.valvano.reader.HologramController;

final class ScanEventRelay implements HologramController {

    /**
     * The relay reads and writes this activity's package-private fields (recognizerView,
     * recognizerBundle, frameGrabber, mediaPlayer) directly, so it must live in the same package.
     */
    final XScannerV2Activity activity;
    ScanEventRelay(XScannerV2Activity modernDataScannerActivity) {
        this.activity = modernDataScannerActivity;
    }

    @Override
    public final void pauseRecognizer(boolean resume) {
        // A main-looper Handler runs the body getStateDelay milliseconds later (1500 unless a
        // subclass overrides it). Because that body already runs on the main thread, the inner
        // runOnUiThread executes at once rather than queuing again.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label is one fixed prefix plus one of two suffixes, chosen by
                        // resume, so the log shows which way the view was switched.
                        AppSettings.tracker.appendLabel(new StringBuilder(rqonrssu.a_2.a(4662)).append(resume ? rqonrssu.a_2.a(4663) : rqonrssu.a_2.a(4664)).toString());
                        activity.recognizerView.D0(resume);
                    }
                });
            }
        }, activity.getStateDelay());
    }

    @Override
    public final void deployRecognizer() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppSettings.tracker.appendLabel(rqonrssu.a_2.a(16306));
                // Replaces the activity's bundle with a new one holding the tracker's current
                // recognizer. It reuses the frameGrabber built in onCreate, so frames still go to
                // the same frameListener.
                activity.recognizerBundle = new com.microblink.blinkid.entities.recognizers.RecognizerBundle(AppSettings.tracker.getRecognizer(), activity.frameGrabber);
                // Uses the same static scanMode as onCreate, so both bundle builds are configured
                // identically.
                activity.recognizerBundle.q(XScannerV2Activity.scanMode);
                AppSettings.tracker.appendLabel(String.format(rqonrssu.a_2.a(16307), activity.recognizerBundle.o().length));
                // The rebuilt bundle goes to the running view through C0, whereas onCreate bound
                // the first bundle with setRecognizerBundle before create().
                activity.recognizerView.C0(activity.recognizerBundle);
            }
        });
    }

    @Override
    public final void finishActivity() {
        // Unlike the other callbacks, this one calls finish directly on whatever thread the
        // tracker uses.
        activity.finish();
    }

    @Override
    public final void startFaceScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startScanFrames();
            }
        });
    }

    @Override
    public final void scanProgress(final double p) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.scanningProgress(p);
            }
        });
    }

    @Override
    public final void startFrontScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startScanFront();
            }
        });
    }

    @Override
    public final void frontScanned(final Bitmap img) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hasScanFront(img);
            }
        });
    }

    @Override
    public final void facesScanned() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hasScannedFrames();
            }
        });
    }

    @Override
    public final void startHologramScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startScanHologram();
            }
        });
    }

    @Override
    public final void hologramScanned() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The sound starts before hasScanHologram runs, so a subclass reacting to the
                // result does not delay it.
                playScanningSound(ScanEventRelay.this);
                activity.hasScanHologram();
            }
        });
    }

    /**
     * mediaPlayer is null from onPause until onResume recreates it, so an event that arrives while
     * the activity is paused plays nothing. A fresh completion listener is attached on each play.
     */
    private static void playScanningSound(ScanEventRelay relay) {
        if (relay.activity.mediaPlayer != null) {
            relay.activity.mediaPlayer.start();
            relay.activity.mediaPlayer.setOnCompletionListener(new ScannerV2CompletionListener());
        }
    }

    @Override
    public final void startBackScan() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startScanBack();
            }
        });
    }

    @Override
    public final void backScanned(final Bitmap img) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Back results also trigger the sound, while front and frame results do not.
                playScanningSound(ScanEventRelay.this);
                activity.hasScanBack(img);
            }
        });
    }

}
