// Stand-in for Microblink BlinkID's MetadataCallbacks: the detection and recognition callbacks a scan reports to.
package metadata;

import detectionfailure.FailedDetectionCallback;
import pointsdetection.PointsDetectionCallback;
import recognition.RecognitionListener;

public class MetadataCallbacks {
    private PointsDetectionCallback pointsDetectionCallback;
    private FailedDetectionCallback failedDetectionCallback;
    private RecognitionListener recognitionListener;

    public void setPointsDetectionCallback(PointsDetectionCallback callback) {
        this.pointsDetectionCallback = callback;
    }

    public void setFailedDetectionCallback(FailedDetectionCallback callback) {
        this.failedDetectionCallback = callback;
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.recognitionListener = listener;
    }

    /** Registers one object for both point detections and failed detections. */
    public void o(PointsDetectionCallback callback) {
        setPointsDetectionCallback(callback);
        if (callback instanceof FailedDetectionCallback) {
            setFailedDetectionCallback((FailedDetectionCallback) callback);
        }
    }

    public void addDetectionCallbacks(PointsDetectionCallback callback) {
        o(callback);
    }

    public void l(RecognitionListener listener) {
        setRecognitionListener(listener);
    }

    public PointsDetectionCallback getPointsDetectionCallback() {
        return pointsDetectionCallback;
    }

    public FailedDetectionCallback getFailedDetectionCallback() {
        return failedDetectionCallback;
    }

    public RecognitionListener getRecognitionListener() {
        return recognitionListener;
    }
}
