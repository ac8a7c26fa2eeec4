/*
 * Abstract base screen for a staged ID scan on the BlinkID RecognizerRunnerView, with the scan
 * logic held in the static AppSettings.hologramResult, which must be set before onCreate. onCreate
 * builds a RecognizerBundle from hologramResult's recognizer plus a frame grabber whose frames are
 * stored back in hologramResult, then registers a ScannerCallback so hologramResult can drive the
 * subclass's stage hooks. A successful or partial scan pauses the view and passes control to
 * hologramResult.processFrame; the bypass methods and deployRecognizer advance or rebuild the scan
 * from there. The lifecycle methods start, pause and tear down the view and the scan sound with
 * the activity.
 */
package com.valvano.reader.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.framegrabber.FrameCallback;
import com.microblink.blinkid.entities.recognizers.framegrabber.FrameGrabberRecognizer;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.blinkid.view.CameraAspectMode;
import com.microblink.blinkid.view.CameraEventsListener;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;
import com.valvano.reader.AppSettings;
import com.valvano.reader.HologramController;
import com.valvano.reader.LoadingDialog;
import com.valvano.reader.LoadingDialog2;
import com.valvano.reader.ProgressDialog;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.R;
import com.valvano.reader.ValvanoSDK;

import detectionfailure.FailedDetectionCallback;
import metadata.MetadataCallbacks;
import ocr.OcrOverlayView;
import orientation.Orientation;
import overlay.PointsOverlayView;
import pointsdetection.DetectionType;
import pointsdetection.PointsDetectionCallback;
import recognition.ResultStatus;
import scanning.ScanCallbacks;
import camera.VideoResolutionPreset;
import strings.StringTable;

public abstract class XScannerV3Activity extends Activity {
    /**
     * Set in onCreate; every other method that touches it assumes onCreate has run.
     */
    RecognizerRunnerView recognizerView;
    /**
     * Kept so deployRecognizer can put the same frame grabber into each rebuilt bundle.
     */
    FrameGrabberRecognizer frameGrabber;
    /**
     * Null after onPause until onResume, or when MediaPlayer.create fails; playScanSound checks
     * for null.
     */
    MediaPlayer scanSound = null;
    RecognizerBundle recognizerBundle;

    static final RecognizerBundle.b_3 recognitionMode = RecognizerBundle.b_3.AUTOMATIC;

    /**
     * These hooks are called on the UI thread by ScannerCallback as hologramResult moves through
     * the hologram, front, back and face-frame stages.
     */
    protected abstract void startScanHologram();

    protected abstract void hasScanHologram();

    protected abstract void startScanFront();

    protected abstract void hasScanFront(Bitmap bitmap);

    protected abstract void startScanBack();

    protected abstract void hasScanBack(Bitmap bitmap);

    protected abstract void startScanFrames();

    protected abstract void scanningProgress(double progress);

    protected abstract void hasScannedFrames();


    /**
     * Must run after onCreate. Adds the caller's view, then an MRZ points overlay, then an OCR
     * overlay; until this is called both overlay fields stay null and PointsDetectionListener
     * skips them.
     */
    protected void addChildView(View view) {
        recognizerView.addChildView(view, false);

        mrzPointsOverlay = new PointsOverlayView(this, null, recognizerView.getHostScreenOrientation(), 7, getResources().getColor(R.color.mb_mrz_point_color));
        recognizerView.addChildView(mrzPointsOverlay, false);

        ocrOverlay = new OcrOverlayView(this, recognizerView.getHostScreenOrientation(), recognizerView.getInitialOrientation());
        recognizerView.l(ocrOverlay);
        recognizerView.addChildView(ocrOverlay.getView(), false);
    }

    /**
     * Restarts hologramResult's scan without pausing the view first, unlike the two OCR bypasses.
     */
    protected void bypassHologramScan() {
        AppSettings.hologramResult.appendLabel(StringTable.get(29735));
        AppSettings.hologramResult.restartScan();
    }

    /**
     * Pauses scanning before hologramResult advances its check state and continues; the timeout
     * variant below differs only in its label and in advancing the multi-frame state instead.
     */
    protected void bypassOCRChecksCompleteDeployScanner() {
        AppSettings.hologramResult.appendLabel(StringTable.get(29736));
        recognizerView.pauseScanning();
        AppSettings.hologramResult.updateCheckState();
        AppSettings.hologramResult.continueScan(this);
    }

    protected void bypassOCRChecksTimeoutDeployScanner() {
        AppSettings.hologramResult.appendLabel(StringTable.get(29737));
        recognizerView.pauseScanning();
        AppSettings.hologramResult.updateMultiFrameState();
        AppSettings.hologramResult.continueScan(this);
    }

    /**
     * Wait in milliseconds that ScannerCallback.pauseRecognizer uses before scanning resumes;
     * subclasses may override it.
     */
    protected long getStateDelay() {
        return 1500;
    }

    protected CardConfig getCardConfig() {
        return AppSettings.hologramResult.getConfig();
    }
    /**
     * Every frame is labelled and stored in hologramResult through setBitmap, whatever
     * frameSuccessful and frameQuality say; writeToParcel writes nothing into the Parcel.
     */
    private final FrameCallback frameGrabberListener = new FrameCallback() {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onFrameAvailable(Image image, boolean frameSuccessful, double frameQuality) {
            AppSettings.hologramResult.appendLabel(StringTable.get(4829));
            AppSettings.hologramResult.setBitmap(image.b());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {}
    };

    private final ScanCallbacks scanResultListener = new ScanCallbacks() {
        @Override
        public void onScanningDone(ResultStatus status) {
            // Only SUCCESSFUL and PARTIAL act; any other status leaves the view scanning, and
            // processFrame receives this activity.
            if (status == ResultStatus.SUCCESSFUL || status == ResultStatus.PARTIAL) {
                // pause scanning and hand the result over

                recognizerView.pauseScanning();

                AppSettings.hologramResult.processFrame(XScannerV3Activity.this);
            }
        }

        @Override
        public void onUnrecoverableError(Throwable throwable) {
            // Errors are only logged; the activity stays open.
            Log.e(StringTable.get(4878), StringTable.get(4879), throwable);
        }
    };

    /**
     * Camera events, including permission denial and errors, are received without any action.
     */
    private final CameraEventsListener cameraEventsListener = new CameraEventsListener() {

        @Override
        public void onAutofocusStarted(Rect[] rects) {

        }

        @Override
        public void onAutofocusStopped(Rect[] rects) {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onCameraPreviewStarted() {

        }

        @Override
        public void onCameraPreviewStopped() {

        }

        @Override
        public void onAutofocusFailed() {

        }

        @Override
        public void onCameraPermissionDenied() {

        }
    };

    /**
     * Created with the instance but handed to hologramResult only at the end of onCreate, after
     * recognizerView exists, since its callbacks dereference the view.
     */
    private final HologramController appCallback = new ScannerCallback(this);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Informs underlying recognizer view that configuration has changed
        recognizerView.changeConfiguration(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can return the recognizer view.
        setContentView(R.layout.activity_xscanner);

        recognizerView = (RecognizerRunnerView) findViewById(R.id.scanner_recognizer_view);

        // The frame grabber must exist before the bundle that wraps it is built.
        frameGrabber = new FrameGrabberRecognizer(frameGrabberListener);
        // The first onResume keeps this player.
        scanSound = MediaPlayer.create(this, ValvanoSDK.ScanningSound);

        AppSettings.hologramResult.appendLabel(StringTable.get(29738));
        recognizerBundle = new RecognizerBundle(AppSettings.hologramResult.getRecognizer(), frameGrabber);
        recognizerBundle.q(recognitionMode);
        AppSettings.hologramResult.appendLabel(String.format(StringTable.get(29739), recognizerBundle.o().length));

        // Bind recognizers to recognizer view
        recognizerView.setRecognizerBundle(recognizerBundle);
        recognizerView.setScanResultListener(scanResultListener);
        recognizerView.setCameraEventsListener(cameraEventsListener);
        // High-res card configs request the maximum available video resolution and others the
        // default; high-res frame capture stays off either way.
        recognizerView.setVideoResolutionPreset(AppSettings.hologramResult.getConfig().isHighRes() ? VideoResolutionPreset.VIDEO_RESOLUTION_MAX_AVAILABLE : VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT);
        recognizerView.setHighResFrameCaptureEnabled(false);
        recognizerView.setAspectMode(CameraAspectMode.ASPECT_FILL);
        recognizerView.setInitialOrientation(Orientation.ORIENTATION_PORTRAIT);
        // Portrait start plus a listener that allows no orientation.
        recognizerView.setOrientationAllowedListener(new OrientationNotAllowedListener());

        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        // PointsDetectionListener also implements FailedDetectionCallback but is registered here
        // only for points detection.
        metadataCallbacks.setPointsDetectionCallback(new PointsDetectionListener());
        metadataCallbacks.setRecognitionListener(new ScannerV3RecognitionListener(this));

        recognizerView.setMetadataCallbacks(metadataCallbacks);

        // create() comes after every setter, so the view is built with the bundle, listeners and
        // camera settings above.
        recognizerView.create();

        AppSettings.hologramResult.setHologramController(appCallback);
    }


    /**
     * Null until addChildView runs.
     */
    private PointsOverlayView mrzPointsOverlay;
    private OcrOverlayView ocrOverlay;


    private final class PointsDetectionListener implements PointsDetectionCallback, FailedDetectionCallback {

        @Override
        public void onPointsDetection(DisplayablePointsDetection paramDisplayablePointsDetection) {
            if (XScannerV3Activity.this.mrzPointsOverlay != null)
                if (paramDisplayablePointsDetection.c() == DetectionType.MRTD_DETECTION) {
                    XScannerV3Activity.this.mrzPointsOverlay.setDisplayablePointsDetection(paramDisplayablePointsDetection);
                } else {
                    XScannerV3Activity.this.mrzPointsOverlay.clearPoints();
                }
            if (XScannerV3Activity.this.ocrOverlay != null)
                if (paramDisplayablePointsDetection.c() == DetectionType.OCR_RESULT) {
                    XScannerV3Activity.this.ocrOverlay.showOcrResult(paramDisplayablePointsDetection);
                } else {
                    XScannerV3Activity.this.ocrOverlay.hideOcrResult();
                }
        }

        @Override
        public void onDetectionFailed() {}
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        recognizerView.destroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The loading dialogs are hidden before the view stops, as in onPause.
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        recognizerView.stop();
    }


    @Override
    protected void onPause() {
        super.onPause();
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        recognizerView.pause();
        if (scanSound != null) {
            // Released and nulled so playScanSound skips playback while paused and onResume
            // creates a new player.
            scanSound.release();
            scanSound = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recognizerView.resume();
        // A new player is needed after every pause because onPause releases the old one; the
        // player made in onCreate serves the first resume.
        if (scanSound == null) {
            scanSound = MediaPlayer.create(this, ValvanoSDK.ScanningSound);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // hologramResult updates its progress before the camera starts.
        AppSettings.hologramResult.updateProgress();
        // Starts camera and initializes recognition
        recognizerView.start();
    }

    protected void pauseCamera() {
        // Posted with runOnUiThread so it can be called from any thread; the label records the
        // pause in hologramResult.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppSettings.hologramResult.appendLabel(StringTable.get(4871));
                recognizerView.pauseScanning();
            }
        });
    }

    protected void resumeCamera() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppSettings.hologramResult.appendLabel(StringTable.get(4888));
                // false is passed as resetState, the flag ScannerCallback.pauseRecognizer forwards
                // from its caller.
                recognizerView.resumeScanning(false);
            }
        });
    }
}
