/*
 * Abstract base activity that hosts a camera recognition view for a hologram scan and leaves the
 * on-screen reactions to subclasses through abstract hooks. onCreate builds a RecognizerBundle
 * from AppSettings.sessionData, configures the view, attaches the result, camera and metadata
 * listeners, and then registers hologramListener with the session. After that the session drives
 * the activity: it rebuilds the recognizer, marks checks, reports progress and finishes the
 * screen. Lifecycle callbacks forward to the matching recognizerView start, resume, pause, stop
 * and destroy calls. The scan sound player is dropped in onPause and recreated in onResume.
 */
package com.valvano.reader.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.blinkid.view.CameraEventsListener;
import com.microblink.blinkid.view.OrientationAllowedListener;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;
import com.valvano.reader.R;
import com.valvano.reader.ValvanoSDK;
import com.valvano.reader.AppSettings;
import com.valvano.reader.Dialog.ErrorDialog;
import com.valvano.reader.Dialog.InfoDialog;
import com.valvano.reader.Dialog.HintDialog;
import com.valvano.reader.ProgressIndicator;

import camera.VideoResolutionPreset;

import orientation.Orientation;

import scanning.ScanCallbacks;

import strings.StringDecoder;

import recognition.ResultStatus;
import detectionfailure.FailedDetectionCallback;
import pointsdetection.DetectionType;
import pointsdetection.PointsDetectionCallback;
import metadata.MetadataCallbacks;
import overlay.PointsOverlayView;
import ocr.OcrOverlayView;

public abstract class XHoloScannerActivity extends Activity {

    /**
     * Applied to every bundle rebuilt in hologramListener.clear(); onCreate sets the same
     * AUTOMATIC value directly.
     */
    private static final RecognizerBundle.b_3 defaultScanMode = RecognizerBundle.b_3.AUTOMATIC;

    private RecognizerRunnerView recognizerView;
    private RecognizerBundle recognizer;
    private PointsOverlayView pointsOverlay;
    private OcrOverlayView ocrOverlay;

    /**
     * Null between onPause and onResume; the sound's completion listener reads this field to
     * decide whether it must release the finished player itself.
     */
    private MediaPlayer scanSound = null;

    /**
     * Each hook is called on the UI thread from hologramListener: markLong, markName and markGhost
     * map to the IC, name and ghost checks, reset maps to hasScanHologram after the sound starts,
     * setProgress to setHologramProgress, and showHologramPrompt to startScanHologram.
     */
    protected abstract void passHologramICCheck();

    protected abstract void passHologramNameCheck();

    protected abstract void passHologramGhostCheck();

    protected abstract void hasScanHologram();

    protected abstract void setHologramProgress(double progress);

    protected abstract void startScanHologram();

    /**
     * Called from onCreate before recognizerView.create(); the only registered callbacks are
     * DetectionCallbacks, which route detection results to the two overlays.
     */
    private void configureMetadata() {
        Log.d(StringDecoder.decode(18922), StringDecoder.decode(18923));
        // first obtain MetadataCallbacks instance
        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        // add callbacks to be notified when data has been received
        metadataCallbacks.addDetectionCallbacks(new DetectionCallbacks());
        // set metadata callbacks to recognizer view
        recognizerView.setMetadataCallbacks(metadataCallbacks);
    }

    /**
     * Adds the given view to the scanner, followed by the points and OCR overlays.
     * @param child view to add.
     */
    protected void addChildView(View child) {
        // The overlays are created only here, so until a subclass calls this, pointsOverlay and
        // ocrOverlay stay null and DetectionCallbacks skips them. It needs recognizerView, so it
        // must run after onCreate has assigned it.
        recognizerView.W(child, false);

        pointsOverlay = new PointsOverlayView(
                this,
                null,
                recognizerView.getHostScreenOrientation(),
                7,
                getResources().getColor(R.color.mb_mrz_point_color));
        recognizerView.W(pointsOverlay, false);

        ocrOverlay = new OcrOverlayView(this, recognizerView.getHostScreenOrientation(), recognizerView.getInitialOrientation());
        recognizerView.r(ocrOverlay);
        recognizerView.W(ocrOverlay.getView(), false);
    }

    /**
     * pauseCamera and resumeCamera can be called from any thread; the view call is posted to the
     * UI thread.
     */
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
     * Unlike pauseCamera, this calls the view directly on the caller's thread, then marks the
     * session ready and reports the scan as failed.
     */
    protected void closeScannerAsFail() {
        recognizerView.Q0();
        AppSettings.sessionData.setReadyState();
        AppSettings.sessionData.finishScan(false, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the recognition view can adapt to it.
        recognizerView.s(newConfig);
    }

    /**
     * Any unrecoverable error ends the scan as a failure through closeScannerAsFail.
     */
    private final ScanCallbacks scanResultListener = new ScanCallbacks() {
        // Unrecoverable errors close the scanner and report a failed scan.
        @Override
        public void onUnrecoverableError(Throwable throwable) {
            closeScannerAsFail();
        }

        @Override
        public void onScanningDone(ResultStatus resultStatus) {
            Log.d(StringDecoder.decode(8654), StringDecoder.decode(8655));
            // on a successful or partial result, stop scanning and report it
            if (resultStatus == ResultStatus.SUCCESSFUL
                    || resultStatus == ResultStatus.PARTIAL) {
                recognizerView.Q0();
                AppSettings.sessionData.processResults(XHoloScannerActivity.this);
            }
        }
    };

    private final ProgressIndicator hologramListener = new ProgressIndicator() {
        @Override
        public void clear() {
            // Rebuilds the bundle from the session's current recognizer and hands it to the view,
            // so a changed recognizer takes effect without recreating the activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // create a new recognizer bundle
                    recognizer = new RecognizerBundle(AppSettings.sessionData.getRecognizer());

                    recognizer.s(defaultScanMode);
                    // reconfigure the view with the new bundle
                    recognizerView.R0(recognizer);
                }
            });
        }

        @Override
        public void reset() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startHologramSound();
                    hasScanHologram();
                }
            });
        }

        @Override
        public void showFontSizePrompt() {}

        private void startHologramSound() {
            // While paused the field is null, so reset() plays no sound.
            if (scanSound != null) {
                scanSound.start();
                scanSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // release the player once the activity has dropped it
                        if(scanSound == null) {
                            mp.release();
                        }
                    }
                });
            }
        }

        @Override
        public void showFontSizeResult() {}
        @Override
        public void hide() {
            // Ending the activity runs onPause, onStop and onDestroy, which release the view and
            // the sound.
            finish();
        }

        @Override
        public void setEnabled(final boolean isPaused) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is passed straight to the same view call that resumeCamera makes
                    // with false.
                    recognizerView.T0(isPaused);
                }
            });
        }

        @Override
        public void showFrontPrompt() {}

        @Override
        public void markLong() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    passHologramICCheck();
                }
            });
        }

        @Override
        public void markName() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    passHologramNameCheck();
                }
            });
        }

        @Override
        public void markGhost() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    passHologramGhostCheck();
                }
            });
        }

        @Override
        public void showHologramPrompt() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startScanHologram();
                }
            });
        }

        @Override
        public void showBackPrompt() {}

        @Override
        public void showFrame(Bitmap bitmap) {}

        @Override
        public void showBackFrame(Bitmap bitmap) {}

        @Override
        public void setProgress(final double progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setHologramProgress(progress);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the activity content from a layout resource
        setContentView(R.layout.activity_xscanner);

        getIntent().getIntExtra(StringDecoder.decode(18924), 0);

        // Almost everything interesting is done inside of the RecognizerView.
        recognizerView = findViewById(R.id.scanner_recognizer_view);
        // Created here and again in onResume only when the field is null, so the first resume
        // after onCreate keeps this player.
        scanSound = MediaPlayer.create(this, ValvanoSDK.ScanningSound);

        recognizer = new RecognizerBundle(AppSettings.sessionData.getRecognizer());
        // Same mode as defaultScanMode, which clear() uses for later rebuilt bundles.
        recognizer.s(RecognizerBundle.b_3.AUTOMATIC);
        recognizerView.setRecognizerBundle(recognizer);

        // listener that will be notified when scanning is done
        recognizerView.setScanResultListener(this.scanResultListener);

        // listener for camera events
        recognizerView.setCameraEventsListener(this.cameraListener);

        recognizerView.setVideoResolutionPreset(VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT);
        // disable high resolution frame captures
        recognizerView.setHighResFrameCaptureEnabled(false);

        recognizerView.setAspectMode(com.microblink.blinkid.view.CameraAspectMode.ASPECT_FILL);

        // disable tap to focus
        recognizerView.setTapToFocusAllowed(false);

        // set initial orientation
        recognizerView.setInitialOrientation(Orientation.ORIENTATION_PORTRAIT);

        // Answers false for every orientation the view asks about.
        recognizerView.setOrientationAllowedListener(new OrientationAllowedListener() {
            @Override
            public boolean isOrientationAllowed(Orientation orientation) {
                return false;
            }
        });

        // apply metadata callbacks to recognizer view
        configureMetadata();

        // call create method to prepare the view for scanning
        recognizerView.create();

        // Registered last, so session callbacks such as clear() find recognizerView and its bundle
        // already set up.
        AppSettings.sessionData.setScanListener(hologramListener);
    }

    /**
     * Every handler is empty, so autofocus events, camera errors and a denied camera permission
     * get no reaction here.
     */
    private final CameraEventsListener cameraListener = new CameraEventsListener() {
        @Override
        public void onAutofocusFailed() {
        }

        @Override
        public void onAutofocusStarted(Rect[] areas) {
        }

        @Override
        public void onAutofocusStopped(Rect[] areas) {
        }

        @Override
        public void onError(Throwable exc) {
        }

        @Override
        public void onCameraPermissionDenied() {
        }

        @Override
        public void onCameraPreviewStarted() {
        }

        @Override
        public void onCameraPreviewStopped() {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recognizerView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are dismissed in both onPause and onStop, so none stay open once the activity
        // leaves the foreground.
        ErrorDialog.dismiss();
        InfoDialog.dismiss();
        HintDialog.dismiss();

        // this must be called when Activity.onPause() executes
        // it pauses camera preview and scanning
        recognizerView.pause();
        // A player that is still playing is not released here; the field is cleared and the
        // completion listener releases it. A player that is idle is released at once.
        if (scanSound != null) {
            if (!scanSound.isPlaying()) {
                scanSound.release();
            }
            scanSound = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // this must be called when Activity.onResume() executes
        // it resumes camera preview and scanning
        recognizerView.resume();
        // Restores the player dropped in onPause so reset() can play the sound again.
        if (scanSound == null) {
            scanSound = MediaPlayer.create(this, ValvanoSDK.ScanningSound);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The session's scan is stopped before the view starts the camera and scanning.
        AppSettings.sessionData.stopScan();

        // this must be called when Activity.onStart() executes
        // it starts the camera and starts scanning
        recognizerView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ErrorDialog.dismiss();
        InfoDialog.dismiss();
        HintDialog.dismiss();
        // this must be called when Activity.onStop() executes
        // stops camera and prepares overlay for termination
        recognizerView.stop();
    }

    /**
     * Each detection updates both overlays, and each overlay is skipped while it is null, i.e.
     * before addChildView has run.
     */
    private class DetectionCallbacks implements FailedDetectionCallback, PointsDetectionCallback {

        @Override
        public void onDetectionFailed() {
            if (pointsOverlay != null) {
                pointsOverlay.clearPoints();
            }
            if (ocrOverlay != null) {
                ocrOverlay.hideOcrResult();
            }
        }

        @Override
        public void onPointsDetection(DisplayablePointsDetection displayableDetection) {
            if (pointsOverlay != null) {
                // Only MRTD_DETECTION results show points and only OCR_RESULT results show text;
                // any other type clears or hides the overlay, so stale markings never outlive a
                // newer detection.
                if (displayableDetection.c() == DetectionType.MRTD_DETECTION) {
                    pointsOverlay.setDisplayablePointsDetection(displayableDetection);
                } else {
                    pointsOverlay.clearPoints();
                }
            }

            if (ocrOverlay != null) {
                if (displayableDetection.c() == DetectionType.OCR_RESULT) {
                    ocrOverlay.showOcrResult(displayableDetection);
                } else {
                    ocrOverlay.hideOcrResult();
                }
            }
        }
    }
}
