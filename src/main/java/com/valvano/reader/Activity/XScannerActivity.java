/*
 * Base screen for a staged card scan built on a BlinkID recognizer view: subclasses supply the
 * abstract UI hooks, and the shared scanner in AppSettings drives the flow. onCreate builds a
 * recognizer bundle from the scanner's recognizer plus a frame grabber, configures the view and
 * registers a ScannerCallbacks as the scanner's overlay. onStart asks the scanner for its next
 * prompt and starts the view. Grabbed frames reach the scanner as bitmaps, successful or partial
 * results hand the activity to the scanner, and scanner events come back through ScannerCallbacks
 * on the UI thread.
 */
package com.valvano.reader.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.microblink.blinkid.entities.recognizers.framegrabber.FrameGrabberRecognizer;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;
import com.valvano.reader.LoadingDialog;
import com.valvano.reader.LoadingDialog2;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.ProgressDialog;
import com.valvano.reader.ProgressIndicator;
import com.valvano.reader.R;
import com.valvano.reader.ReaderUtils;
import com.valvano.reader.AppSettings;
import com.valvano.reader.ValvanoSDK;

import strings.StringTable;

public abstract class XScannerActivity extends Activity {
    /**
     * Scan mode passed to q() on every bundle built here and in RecreateRecognizerRunnable.
     */
    static final com.microblink.blinkid.entities.recognizers.RecognizerBundle.b_3 automaticScanMode = com.microblink.blinkid.entities.recognizers.RecognizerBundle.b_3.AUTOMATIC;

    /**
     * Assigned in onCreate, so addChildView, the camera helpers and every posted runnable need
     * onCreate to have run first.
     */
    RecognizerRunnerView recognizerView;
    FrameGrabberRecognizer frameGrabber;
    /**
     * Replaced with a new bundle each time ScannerCallbacks.clear runs.
     */
    com.microblink.blinkid.entities.recognizers.RecognizerBundle recognizerBundle;
    /**
     * Null after onPause releases it and until onResume recreates it; MediaPlayer.create can also
     * return null, so every reader checks it first.
     */
    MediaPlayer beepPlayer = null;

    // Overlays for detected MRZ points and OCR results
    private overlay.PointsOverlayView mrzOverlay;
    /**
     * Both overlays stay null until addChildView runs, which is why DetectionResultHandler checks
     * each one before use.
     */
    private ocr.OcrOverlayView ocrOverlay;

    /**
     * Receives each frame the grabber yields, logs a label and stores the result of image.b() as
     * the scanner's bitmap.
     */
    private final com.microblink.blinkid.entities.recognizers.framegrabber.FrameCallback frameGrabberListener = new com.microblink.blinkid.entities.recognizers.framegrabber.FrameCallback(){

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onFrameAvailable(Image image, boolean isFocused, double frameQuality) {
            AppSettings.scanner.appendLabel(StringTable.get(8674));
            AppSettings.scanner.setBitmap(image.b());
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    };

    /**
     * Only the SUCCESSFUL and PARTIAL statuses advance the flow.
     */
    private final scanning.ScanCallbacks scanningListener = new scanning.ScanCallbacks() {
        @Override
        public void onScanningDone(recognition.ResultStatus resultStatus) {
            AppSettings.scanner.appendLabel(StringTable.get(8678) + resultStatus);
            // Example: a PARTIAL result logs the status, calls B0 on the view, then passes this
            // activity to the scanner's onFrameCaptured; any other status only appends the label
            // above.
            if (resultStatus == recognition.ResultStatus.SUCCESSFUL || resultStatus == recognition.ResultStatus.PARTIAL) {
                recognizerView.B0();
                AppSettings.scanner.onFrameCaptured(XScannerActivity.this);
            }
        }

        @Override
        public void onUnrecoverableError(Throwable throwable) {
            // Logs the error as a label with its full stack trace; the activity is neither
            // finished nor reset here.
            AppSettings.scanner.appendLabel(new StringBuilder(StringTable.get(8679)).append(ReaderUtils.stackTraceToString(throwable)).toString());
        }
    };

    /**
     * One instance per activity, handed to the scanner at the end of onCreate.
     */
    private final ProgressIndicator scannerCallbacks = new ScannerCallbacks(this);

    private final com.microblink.blinkid.view.CameraEventsListener cameraEventsListener = new com.microblink.blinkid.view.CameraEventsListener() {
        @Override
        public void onAutofocusStarted(Rect[] rects) {

        }

        @Override
        public void onAutofocusStopped(Rect[] rects) {

        }

        @Override
        public void onAutofocusFailed() {

        }

        @Override
        public void onCameraPreviewStarted() {

        }

        @Override
        public void onCameraPreviewStopped() {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onCameraPermissionDenied() {

        }
    };


    /**
     * Adds a subclass view to the recognizer view, then builds the MRZ points overlay and the OCR
     * overlay from the view's orientations and attaches both. It needs recognizerView from
     * onCreate, and a second call adds new overlays and points the fields at them.
     */
    protected void addChildView(View childView) {
        recognizerView.M(childView, false);

        mrzOverlay = new overlay.PointsOverlayView(XScannerActivity.this, null, recognizerView.getHostScreenOrientation(), 7, getResources().getColor(R.color.mb_mrz_point_color));
        recognizerView.M(mrzOverlay, false);

        ocrOverlay = new ocr.OcrOverlayView(XScannerActivity.this, recognizerView.getHostScreenOrientation(), recognizerView.getInitialOrientation());
        // The OCR overlay is registered with l(), and its view is added separately with M().
        recognizerView.l(ocrOverlay);
        recognizerView.M(ocrOverlay.getView(), false);
    }
    /**
     * Calls B0 on the view before telling the scanner to skip the hologram stage.
     */
    protected void bypassHologramScan() {
        AppSettings.scanner.appendLabel(StringTable.get(3257));
        recognizerView.B0();
        AppSettings.scanner.skipHologram();
    }

    /**
     * Calls B0, marks the front side scanned, and only then hands this activity to
     * beginCardCapture.
     */
    protected void bypassOCRChecksCompleteDeployScanner() {
        AppSettings.scanner.appendLabel(StringTable.get(3258));
        recognizerView.B0();
        AppSettings.scanner.markFrontScanned();
        AppSettings.scanner.beginCardCapture(XScannerActivity.this);
    }

    protected abstract void hasScanHologram();

    protected abstract void startScanHologram();

    protected abstract void startScanFontSize();

    protected abstract void hasScanFontSize();

    protected abstract void startScanFront();

    protected abstract void hasScanFront(Bitmap bp);

    protected abstract void startScanBack();

    protected abstract void hasScanBack(Bitmap bp);

    protected abstract void setHologramProgress(final double p);

    protected abstract void passHologramICCheck();

    protected abstract void passHologramNameCheck();

    protected abstract void passHologramGhostCheck();

    /**
     * Callable from any thread: it posts to the UI thread, logs a label and calls D0 with false.
     */
    protected void resumeCamera() {
        runOnUiThread(new Runnable() {
            public void run() {
                AppSettings.scanner.appendLabel(StringTable.get(8721));
                recognizerView.D0(false);
            }
        });
    }

    /**
     * Callable from any thread: it posts to the UI thread, logs a label and calls B0 on the view.
     */
    protected void pauseCamera() {
        runOnUiThread(new Runnable() {
            public void run() {
                AppSettings.scanner.appendLabel(StringTable.get(8614));
                recognizerView.B0();
            }
        });
    }

    /**
     * Reads the config from the shared scanner on each call, so it reflects whatever the scanner
     * holds at that moment.
     */
    protected CardConfig getCardConfig() {
        return AppSettings.scanner.getConfig();
    }
    /**
     * Delay in milliseconds before ScannerCallbacks.setEnabled applies a camera state; subclasses
     * may override it.
     */
    protected long getStateDelay() {
        return 1500L;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.recognizerView.m(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xscanner);
        getIntent().getIntExtra(StringTable.get(3259), 0);
        recognizerView = findViewById(R.id.scanner_recognizer_view);

        // The grabber is built before the bundle because the bundle holds it alongside the
        // scanner's recognizer.
        frameGrabber = new FrameGrabberRecognizer(frameGrabberListener);

        // Created here; onResume creates one again only if onPause has released it, so the first
        // resume keeps this instance.
        beepPlayer = MediaPlayer.create(this, ValvanoSDK.ScanningSound);

        AppSettings.scanner.appendLabel(StringTable.get(3260));

        recognizerBundle = new com.microblink.blinkid.entities.recognizers.RecognizerBundle(AppSettings.scanner.getRecognizer(), frameGrabber);
        recognizerBundle.q(automaticScanMode);

        // Logs the length of the array returned by o().
        AppSettings.scanner.appendLabel(String.format(StringTable.get(3261), recognizerBundle.o().length));

        recognizerView.setRecognizerBundle(recognizerBundle);
        recognizerView.setScanResultListener(scanningListener);


        recognizerView.setCameraEventsListener(cameraEventsListener);
        // Resolution follows the scanner config: isHighRes selects the maximum available preset,
        // otherwise the default one.
        recognizerView.setVideoResolutionPreset(AppSettings.scanner.getConfig().isHighRes() ? camera.VideoResolutionPreset.VIDEO_RESOLUTION_MAX_AVAILABLE : camera.VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT);
        recognizerView.setHighResFrameCaptureEnabled(false);
        recognizerView.setAspectMode(com.microblink.blinkid.view.CameraAspectMode.ASPECT_FILL);
        recognizerView.setTapToFocusAllowed(false);
        recognizerView.setInitialOrientation(orientation.Orientation.ORIENTATION_PORTRAIT);
        // Portrait is the initial orientation, and the denier reports every orientation as not
        // allowed.
        recognizerView.setOrientationAllowedListener(new OrientationDenier());
        metadata.MetadataCallbacks metadataCallbacks = new metadata.MetadataCallbacks();
        // Point detections and failures go to DetectionResultHandler; the other metadata callback
        // goes to ScannerRecognitionListener with this activity.
        metadataCallbacks.o(new DetectionResultHandler());
        metadataCallbacks.l(new ScannerRecognitionListener(XScannerActivity.this));
        recognizerView.setMetadataCallbacks(metadataCallbacks);

        recognizerView.create();
        // The scanner gets its callbacks only after the view, grabber and bundle exist, since the
        // runnables they post read those fields.
        AppSettings.scanner.setOverlay(scannerCallbacks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recognizerView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        recognizerView.pause();

        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        // Recreates the beep player only when onPause has released it.
        super.onResume();
        recognizerView.resume();
        if (beepPlayer == null) {
            beepPlayer = MediaPlayer.create(this, ValvanoSDK.ScanningSound);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The scanner's next prompt is requested before the view is started.
        AppSettings.scanner.showNextPrompt();
        recognizerView.start();
    }

    @Override
    protected void onStop() {
        // Hides the same three dialogs as onPause, then stops the view.
        super.onStop();
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        recognizerView.stop();
    }

    /**
     * Forwards point detections to the MRZ and OCR overlays
     * according to the detection type.
     */
    private final class DetectionResultHandler implements pointsdetection.PointsDetectionCallback, detectionfailure.FailedDetectionCallback {

        /**
         * Routes each detection by type: an MRTD detection goes to the MRZ overlay and an OCR
         * result to the OCR overlay, while the other overlay gets d() or e(). An overlay that
         * addChildView has not created is skipped.
         */
        public void onPointsDetection(DisplayablePointsDetection displayablePointsDetection) {
            if (mrzOverlay != null) {
                if (displayablePointsDetection.c() == pointsdetection.DetectionType.MRTD_DETECTION) {
                    mrzOverlay.setDisplayablePointsDetection(displayablePointsDetection);
                } else {
                    mrzOverlay.d();
                }
            }

            if (ocrOverlay != null) {
                if (displayablePointsDetection.c() == pointsdetection.DetectionType.OCR_RESULT) {
                    ocrOverlay.c(displayablePointsDetection);
                } else {
                    ocrOverlay.e();
                }
            }
        }

        /**
         * A failed detection calls d() on the MRZ overlay and e() on the OCR overlay, for
         * whichever of them exists.
         */
        public void onDetectionFailed() {
            if (mrzOverlay != null) {
                mrzOverlay.d();
            }
            if (ocrOverlay != null) {
                ocrOverlay.e();
            }
        }
    }
}
