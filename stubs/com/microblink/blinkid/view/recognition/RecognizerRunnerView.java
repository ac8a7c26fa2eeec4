// Stand-in for Microblink BlinkID's RecognizerRunnerView (camera view driving the native recognition engine, not served).
// It keeps the listeners the screen gives it and follows the create/start/pause lifecycle. There is no
// camera: recognize(Bitmap) hands a frame to the bundle's recognizers and reports to the listeners from their results.
package com.microblink.blinkid.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer;
import com.microblink.blinkid.entities.recognizers.framegrabber.FrameGrabberRecognizer;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.blinkid.view.CameraAspectMode;
import com.microblink.blinkid.view.CameraEventsListener;
import com.microblink.blinkid.view.OrientationAllowedListener;

import camera.VideoResolutionPreset;
import metadata.MetadataCallbacks;
import ocr.OcrOverlayView;
import orientation.Orientation;
import pointsdetection.DetectionType;
import recognition.ResultStatus;
import scanning.ScanCallbacks;

public class RecognizerRunnerView extends FrameLayout {
    private RecognizerBundle recognizerBundle;
    private ScanCallbacks scanResultListener;
    private CameraEventsListener cameraEventsListener;
    private MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
    private Orientation initialOrientation = Orientation.ORIENTATION_PORTRAIT;
    private boolean created, started, resumed, scanningPaused;
    private boolean firstSideDone;

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecognizerBundle(RecognizerBundle bundle) { this.recognizerBundle = bundle; }
    public RecognizerBundle getRecognizerBundle() { return recognizerBundle; }
    public void setScanResultListener(ScanCallbacks listener) { this.scanResultListener = listener; }
    public void setCameraEventsListener(CameraEventsListener listener) { this.cameraEventsListener = listener; }
    public void setMetadataCallbacks(MetadataCallbacks callbacks) { this.metadataCallbacks = callbacks; }
    public void setOrientationAllowedListener(OrientationAllowedListener listener) {}
    public void setVideoResolutionPreset(VideoResolutionPreset preset) {}
    public void setHighResFrameCaptureEnabled(boolean enabled) {}
    public void setAspectMode(CameraAspectMode mode) {}
    public void setTapToFocusAllowed(boolean allowed) {}
    public void setInitialOrientation(Orientation orientation) { this.initialOrientation = orientation; }
    public Orientation getInitialOrientation() { return initialOrientation; }

    public Orientation getHostScreenOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.ORIENTATION_LANDSCAPE_RIGHT : Orientation.ORIENTATION_PORTRAIT;
    }

    public void create() {
        if (created) {
            throw new IllegalStateException("create() already called");
        }
        created = true;
    }

    public void start() {
        started = true;
        if (cameraEventsListener != null) {
            cameraEventsListener.onCameraPreviewStarted();
        }
    }

    public void resume() { resumed = true; }
    public void pause() { resumed = false; }

    public void stop() {
        started = false;
        if (cameraEventsListener != null) {
            cameraEventsListener.onCameraPreviewStopped();
        }
    }

    public void destroy() { created = false; }

    /** Adds a view over the camera preview (addChildView). */
    public void addChildView(View child, boolean rotatable) { addView(child); }
    public void M(View child, boolean rotatable) { addChildView(child, rotatable); }
    public void W(View child, boolean rotatable) { addChildView(child, rotatable); }

    /** Registers the OCR overlay that shows OCR results. */
    public void l(OcrOverlayView overlay) {}
    public void r(OcrOverlayView overlay) { l(overlay); }

    /** Pauses recognition while the camera keeps running (pauseScanning). */
    public void pauseScanning() { scanningPaused = true; }
    public void B0() { pauseScanning(); }
    public void Q0() { pauseScanning(); }

    /** Resumes recognition (resumeScanning); resetState clears what the recognizers have gathered. */
    public void resumeScanning(boolean resetState) {
        scanningPaused = false;
        if (resetState) {
            firstSideDone = false;
            if (recognizerBundle != null) {
                for (Recognizer recognizer : recognizerBundle.o()) {
                    recognizer.i().reset();
                    if (recognizer instanceof SuccessFrameGrabberRecognizer) {
                        ((SuccessFrameGrabberRecognizer) recognizer).x().i().reset();
                    }
                }
            }
        }
    }
    public void D0(boolean resetState) { resumeScanning(resetState); }
    public void T0(boolean resetState) { resumeScanning(resetState); }

    /** Replaces the recognizers while the view runs (reconfigureRecognizers). */
    public void reconfigureRecognizers(RecognizerBundle bundle) { setRecognizerBundle(bundle); }
    public void C0(RecognizerBundle bundle) { reconfigureRecognizers(bundle); }
    public void R0(RecognizerBundle bundle) { reconfigureRecognizers(bundle); }

    /** Applies a configuration change (changeConfiguration). */
    public void changeConfiguration(Configuration newConfig) { dispatchConfigurationChanged(newConfig); }
    public void m(Configuration newConfig) { changeConfiguration(newConfig); }
    public void s(Configuration newConfig) { changeConfiguration(newConfig); }

    /** Marks the first side of a two-sided document as read. */
    public void onFirstSideFinished() { firstSideDone = true; }

    public boolean isScanningPaused() { return scanningPaused; }

    /** Set while an error dialog over this view is showing; its button handler clears it. */
    final java.util.concurrent.atomic.AtomicBoolean s0 = new java.util.concurrent.atomic.AtomicBoolean();

    /** After the error dialog is dismissed: resumes recognition afresh. */
    static void Q(RecognizerRunnerView view) { view.resumeScanning(true); }

    /** Whether the device has a camera flash to use as torch (isCameraTorchSupported). */
    public boolean q() {
        return getContext().getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** Turns the torch on or off when supported (setTorchState); the callback hears whether it was done. */
    public void L(boolean on, callback.ResultCallback callback) {
        callback.onResult(q());
    }

    /**
     * Hands one camera frame to the bundle's recognizers. Each frame's detection goes to the points
     * callback: the frame's corners when something was read (an MRTD detection when a result holds
     * an MRZ), none otherwise. A two-sided recognizer whose front is read reports it once to the
     * first-side listener. When every recognizer that reads documents holds a valid result,
     * scanning pauses and the scan listener gets SUCCESSFUL (PARTIAL when only some do); a frame
     * that yields nothing is reported as a failed detection.
     * Nothing happens unless the view is started and scanning is not paused.
     */
    public void recognize(Bitmap frame) {
        if (!created || !started || scanningPaused || recognizerBundle == null) {
            return;
        }
        Image image = new Image(frame);
        int readers = 0, valid = 0;
        boolean frontRead = false, mrz = false;
        for (Recognizer recognizer : recognizerBundle.o()) {
            if (recognizer instanceof FrameGrabberRecognizer) {
                ((FrameGrabberRecognizer) recognizer).onFrame(image, true, 1.0);
                continue;
            }
            readers++;
            if (recognizer instanceof SuccessFrameGrabberRecognizer) {
                ((SuccessFrameGrabberRecognizer) recognizer).onFrame(image);
                recognizer = ((SuccessFrameGrabberRecognizer) recognizer).x();
            }
            Recognizer.Result result = recognizer.i();
            frontRead |= result instanceof BlinkIdMultiSideRecognizer.Result && ((BlinkIdMultiSideRecognizer.Result) result).isFirstSideDone();
            mrz |= result.has("mrzResult");
            if (result.getResultState() == Recognizer.Result.State.Valid) {
                valid++;
            }
        }
        if (metadataCallbacks != null && metadataCallbacks.getPointsDetectionCallback() != null) {
            float w = frame.getWidth(), h = frame.getHeight();
            float[] corners = valid > 0 || frontRead ? new float[] {0, 0, w, 0, w, h, 0, h} : new float[0];
            metadataCallbacks.getPointsDetectionCallback().onPointsDetection(new DisplayablePointsDetection(
                    mrz ? DetectionType.MRTD_DETECTION : DetectionType.DOCUMENT_DETECTION, corners));
        }
        if (frontRead && !firstSideDone) {
            firstSideDone = true;
            if (metadataCallbacks != null && metadataCallbacks.getRecognitionListener() != null) {
                metadataCallbacks.getRecognitionListener().onFirstSideRecognitionFinished();
            }
        }
        if (valid == 0 && frontRead) {
            return;
        }
        if (valid == 0) {
            if (metadataCallbacks != null && metadataCallbacks.getFailedDetectionCallback() != null) {
                metadataCallbacks.getFailedDetectionCallback().onDetectionFailed();
            }
            return;
        }
        pauseScanning();
        if (scanResultListener != null) {
            scanResultListener.onScanningDone(valid == readers ? ResultStatus.SUCCESSFUL : ResultStatus.PARTIAL);
        }
    }
}
