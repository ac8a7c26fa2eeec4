/*
 * Hosts a camera scanning screen whose concrete subclasses implement the scan-step hooks declared
 * here. onCreate binds the layout's RecognizerRunnerView to a bundle made of the tracker's
 * recognizer plus a frame grabber, wires all listeners, then registers a ScanEventRelay with
 * AppSettings.tracker. Grabbed frames go to the tracker as bitmaps, and a successful or partial
 * scan hands control back to the tracker. The tracker then calls step methods on this activity
 * through the relay. Lifecycle callbacks forward to the view, and the scan-sound player is
 * released on pause and rebuilt on resume. Subclasses may call addChildView to add their own view
 * plus detection overlays.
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
import com.valvano.reader.AppSettings;
import com.valvano.reader.HologramController;
import com.valvano.reader.LoadingDialog;
import com.valvano.reader.LoadingDialog2;
import com.valvano.reader.Model.ScanConfig.CardConfig;
import com.valvano.reader.ProgressDialog;
import com.valvano.reader.R;
import com.valvano.reader.ReaderUtils;
import com.valvano.reader.ValvanoSDK;
import detectionfailure.FailedDetectionCallback;
import camera.VideoResolutionPreset;
import metadata.MetadataCallbacks;
import ocr.OcrOverlayView;
import orientation.Orientation;
import overlay.PointsOverlayView;
import pointsdetection.DetectionType;
import pointsdetection.PointsDetectionCallback;
import recognition.ResultStatus;
import scanning.ScanCallbacks;

/**
 * Base abstract class for recognition activities. This class is responsible for created
 * recognizer view and linking it to recognizer bundle.
 *
 */
public abstract class XScannerV2Activity extends Activity {
    /**
     * Recognizer bundle which contains recognizers that will be used for scanning
     */
    com.microblink.blinkid.entities.recognizers.RecognizerBundle recognizerBundle;
    /**
     * Recognizer view that does camera management and scanning
     */
    RecognizerRunnerView recognizerView;
    /**
     * Frame grabber recognizer
     */
    FrameGrabberRecognizer frameGrabber;

    /**
     * Static and shared with ScanEventRelay.deployRecognizer, so every bundle this screen builds
     * uses AUTOMATIC.
     */
    static final com.microblink.blinkid.entities.recognizers.RecognizerBundle.b_3 scanMode = com.microblink.blinkid.entities.recognizers.RecognizerBundle.b_3.AUTOMATIC;

    /**
     * Null between onPause and onResume; playScanningSound checks for null before starting it.
     */
    MediaPlayer mediaPlayer = null;

    /** Android activity lifecycle methods */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain scanner_recognizer_view, or the cast below yields null and every
        // later view call fails.
        setContentView(R.layout.activity_xscanner);

        // Setup recognizer runner view so that it leads scanning process

        // 1. Get the reference of recognizer view from the layout
        recognizerView = (RecognizerRunnerView) findViewById(R.id.scanner_recognizer_view);

        // --- CREATE RECOGNIZER ---
        frameGrabber = new FrameGrabberRecognizer(frameListener);
        mediaPlayer = MediaPlayer.create(this, ValvanoSDK.ScanningSound);

        AppSettings.tracker.appendLabel(rqonrssu.a_2.a(18154));
        // The bundle is built and configured before it is bound to the view and before create(),
        // which follows all setters.
        recognizerBundle = new com.microblink.blinkid.entities.recognizers.RecognizerBundle(AppSettings.tracker.getRecognizer(), frameGrabber);
        recognizerBundle.q(scanMode);
        AppSettings.tracker.appendLabel(String.format(rqonrssu.a_2.a(18155), recognizerBundle.o().length));

        // Bind recognizer bundle to recognizer view
        recognizerView.setRecognizerBundle(recognizerBundle);

        // 2. Set recognition results listener to obtain the results of scanning
        recognizerView.setScanResultListener(scanCallbacks);
        // 3. Set camera event listener to obtain the information about errors
        // that occur while accessing and using camera
        recognizerView.setCameraEventsListener(cameraEvents);
        // The card config from the tracker picks the maximum available video resolution for
        // high-res cards and the default preset otherwise.
        recognizerView.setVideoResolutionPreset(AppSettings.tracker.getCardConfig().isHighRes() ? VideoResolutionPreset.VIDEO_RESOLUTION_MAX_AVAILABLE : VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT);
        recognizerView.setHighResFrameCaptureEnabled(false);
        recognizerView.setAspectMode(com.microblink.blinkid.view.CameraAspectMode.ASPECT_FILL);
        // disable tap to focus feature
        recognizerView.setTapToFocusAllowed(false);
        recognizerView.setInitialOrientation(Orientation.ORIENTATION_PORTRAIT);
        // Starts in portrait, and OrientationFilter answers false for every orientation queried.
        recognizerView.setOrientationAllowedListener(new OrientationFilter());

        // define listener for obtaining document detection points
        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        // Detections are routed to overlays that exist only after addChildView; until then they
        // are ignored.
        metadataCallbacks.setPointsDetectionCallback(new DetectionPointsHandler());
        metadataCallbacks.setRecognitionListener(new ScannerV2RecognitionListener(this));
        recognizerView.setMetadataCallbacks(metadataCallbacks);
        // Called only after every setter and listener above is in place.
        recognizerView.create();
        // Registered last, so the tracker can reach this screen's step methods only once the view
        // is fully set up.
        AppSettings.tracker.setHologramController(hologramListener);
    }

    protected CardConfig getCardConfig() {
        // The same tracker config that chose the video preset in onCreate.
        return AppSettings.tracker.getCardConfig();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        recognizerView.m(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        recognizerView.destroy();
    }

    /** These methods handle lifecycle of recognizer runner view */
    @Override
    protected void onStart() {
        super.onStart();

        // The tracker's progress is updated before the camera view starts on each start.
        AppSettings.tracker.updateProgress();
        recognizerView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The three dialogs are hidden on both stop and pause, so none stays on screen once the
        // activity leaves the foreground.
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        recognizerView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        recognizerView.resume();
        // Recreated after every pause because onPause releases it; the player made in onCreate
        // serves the first resume.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, ValvanoSDK.ScanningSound);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        recognizerView.pause();
        if (mediaPlayer != null) {
            // Releasing and nulling the player tells both onResume and playScanningSound that it
            // is gone.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    protected void pauseCamera() {
        // Posted to the UI thread so tracker threads can call it; unlike
        // ScanEventRelay.pauseRecognizer, it is not delayed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppSettings.tracker.appendLabel(rqonrssu.a_2.a(16483));
                recognizerView.B0();
            }
        });
    }

    protected void resumeCamera() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppSettings.tracker.appendLabel(rqonrssu.a_2.a(16458));
                // Calls D0 with false immediately, the same call pauseRecognizer makes after its
                // delay.
                recognizerView.D0(false);
            }
        });
    }

    protected long getStateDelay ()
    {
        // Delay in milliseconds that pauseRecognizer waits before touching the view; subclasses
        // may override it.
        return 1500L;
    }

    /**
     * These hooks are invoked by ScanEventRelay, always on the UI thread; scanningProgress
     * receives the tracker's value unchanged.
     */
    protected abstract void startScanFrames();

    protected abstract void scanningProgress(double p);

    protected abstract void hasScanHologram();
    protected abstract void startScanHologram();
    protected abstract void startScanFront();
    protected abstract void hasScanFront(Bitmap bmp);
    protected abstract void hasScanBack(Bitmap bmp);
    protected abstract void hasScannedFrames();
    protected abstract void startScanBack();

    protected void bypassHologramScan () {
        // Runs on the calling thread, not posted: it logs, calls B0 on the view, then asks the
        // tracker to start its hologram check.
        AppSettings.tracker.appendLabel(rqonrssu.a_2.a(18152));
        recognizerView.B0();
        AppSettings.tracker.startHologramCheck();
    }

    protected void bypassOCRChecksCompleteDeployScanner() {
        // Same sequence as bypassHologramScan, but it ends by passing this activity to the
        // tracker's sendNextImage.
        AppSettings.tracker.appendLabel(rqonrssu.a_2.a(18153));
        recognizerView.B0();
        AppSettings.tracker.sendNextImage(this);
    }

    /**
     * Every camera event, including errors and permission denial, is ignored.
     */
    private final com.microblink.blinkid.view.CameraEventsListener cameraEvents = new com.microblink.blinkid.view.CameraEventsListener() {
        @Override
        public void onError(Throwable exc) {
        }

        @Override
        public void onCameraPermissionDenied() {
        }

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
        public void onCameraPreviewStopped() {
        }

        @Override
        public void onCameraPreviewStarted() {
        }
    };

    private final com.microblink.blinkid.entities.recognizers.framegrabber.FrameCallback frameListener = new com.microblink.blinkid.entities.recognizers.framegrabber.FrameCallback() {
        @Override
        public void onFrameAvailable(Image image, boolean b, double v) {
            // Each grabbed frame is logged and stored on the tracker as the bitmap from image.b();
            // the two flag arguments are unused.
            AppSettings.tracker.appendLabel(rqonrssu.a_2.a(16720));
            AppSettings.tracker.setBitmap(image.b());
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        @Override
        public int describeContents() {
            return 0;
        }
    };

    private final ScanCallbacks scanCallbacks = new ScanCallbacks() {
        @Override
        public void onScanningDone (ResultStatus status) {
            AppSettings.tracker.appendLabel(rqonrssu.a_2.a(16412) + status);
            // Only SUCCESSFUL or PARTIAL trigger B0 on the view and hand this activity to the
            // tracker's processFrameResult; any other status is only logged.
            if (status == ResultStatus.SUCCESSFUL || status == ResultStatus.PARTIAL) {
                recognizerView.B0();
                AppSettings.tracker.processFrameResult(XScannerV2Activity.this);
            }
        }

        @Override
        public void onUnrecoverableError(Throwable throwable) {
            // An unrecoverable error is only logged with its stack trace; scanning is neither
            // stopped nor retried here.
            AppSettings.tracker.appendLabel(new StringBuilder(rqonrssu.a_2.a(16413)).append(ReaderUtils.stackTraceToString(throwable)).toString());
        }
    };
    /**
     * Field initializers run at construction, before onCreate, so this relay already exists when
     * onCreate registers it.
     */
    private final HologramController hologramListener = new ScanEventRelay(this);

    private final class DetectionPointsHandler implements PointsDetectionCallback, FailedDetectionCallback {
        @Override
        public final void onPointsDetection(DisplayablePointsDetection detection) {
            // Both overlays stay null until addChildView runs, so each is checked before use.
            if (pointsOverlay != null) {
                // The points overlay shows only MRTD detections and clears on any other type; the
                // OCR overlay shows only OCR_RESULT and hides otherwise.
                if (detection.c() == DetectionType.MRTD_DETECTION) {
                    pointsOverlay.setDisplayablePointsDetection(detection);
                } else {
                    pointsOverlay.clearPoints();
                }
            }
            if (resultView != null) {
                if (detection.c() == DetectionType.OCR_RESULT) {
                    resultView.showOcrResult(detection);
                } else {
                    resultView.hideOcrResult();
                }
            }
        }

        @Override
        public final void onDetectionFailed() {}
    }

    protected void addChildView(View v) {
        // The caller's view is added first, then the points overlay, then the OCR overlay's view.
        recognizerView.M(v, false);

        // Each call creates fresh overlays and overwrites the fields, so a second call adds
        // another set while only the newest receives detections.
        pointsOverlay = new PointsOverlayView(this, null, recognizerView.getHostScreenOrientation(), 7, getResources().getColor(R.color.mb_mrz_point_color));

        recognizerView.M(pointsOverlay, false);

        resultView = new OcrOverlayView(this, recognizerView.getHostScreenOrientation(), recognizerView.getInitialOrientation());

        recognizerView.l(resultView);

        recognizerView.M(resultView.getView(), false);
    }

    /**
     * Assigned only in addChildView and read only by DetectionPointsHandler.
     */
    private PointsOverlayView pointsOverlay;
    private OcrOverlayView resultView;

}
