package com.valvano.reader.Activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;
import com.valvano.reader.AppSettings;
import com.valvano.reader.R;
import com.valvano.reader.ValvanoSDK;

import orientation.Orientation;
import recognition.ResultStatus;
import scanning.ScanCallbacks;

/**
 * Hologram screen of deployHoloScannerV2: the same screen as XHoloScannerActivity, driven by the
 * CardScanner session in AppSettings.settings through HoloScannerV2Callback. Subclasses get the
 * hologram progress through the abstract methods, each called on the UI thread.
 */
public abstract class XHoloScannerV2Activity extends Activity {

    RecognizerRunnerView recognizerView;
    RecognizerBundle recognizer;
    MediaPlayer scanSound = null;

    protected abstract void hasScanHologram();

    protected abstract void setHologramProgress(double progress);

    protected abstract void startScanHologram();

    protected void pauseCamera() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recognizerView.Q0();
            }
        });
    }

    protected void resumeCamera() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recognizerView.T0(false);
            }
        });
    }

    /**
     * Stops scanning and submits what the session holds, as XHoloScannerActivity does.
     */
    protected void closeScannerAsFail() {
        recognizerView.Q0();
        AppSettings.settings.markReady();
        AppSettings.settings.submitScan(this);
    }

    private final ScanCallbacks scanResultListener = new ScanCallbacks() {
        @Override
        public void onUnrecoverableError(Throwable throwable) {
            closeScannerAsFail();
        }

        @Override
        public void onScanningDone(ResultStatus resultStatus) {
            // on a successful or partial result, stop scanning and hand the result to the session
            if (resultStatus == ResultStatus.SUCCESSFUL || resultStatus == ResultStatus.PARTIAL) {
                recognizerView.Q0();
                AppSettings.settings.captureResult(XHoloScannerV2Activity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xscanner);

        recognizerView = findViewById(R.id.scanner_recognizer_view);
        scanSound = MediaPlayer.create(this, ValvanoSDK.ScanningSound);

        recognizer = new RecognizerBundle(AppSettings.settings.getRecognizer());
        recognizer.s(RecognizerBundle.b_3.AUTOMATIC);
        recognizerView.setRecognizerBundle(recognizer);
        recognizerView.setScanResultListener(scanResultListener);
        recognizerView.setInitialOrientation(Orientation.ORIENTATION_PORTRAIT);
        recognizerView.create();

        // The session reports to this screen from here on.
        AppSettings.settings.setHologram(new HoloScannerV2Callback(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppSettings.settings.stopHologram();
        recognizerView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recognizerView.resume();
        if (scanSound == null) {
            scanSound = MediaPlayer.create(this, ValvanoSDK.ScanningSound);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        recognizerView.pause();
        // A sound still playing releases itself once it ends (HoloScannerV2CompletionListener).
        if (scanSound != null && !scanSound.isPlaying()) {
            scanSound.release();
        }
        scanSound = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        recognizerView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recognizerView.destroy();
    }
}
