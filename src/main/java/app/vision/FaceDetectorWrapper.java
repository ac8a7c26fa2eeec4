/*
 * Wraps a FaceFinder that is built lazily from a builder and rebuilt when frame dimensions or
 * rotation change. detect compares the frame's dimensions with those the current detector was
 * built for, releases the detector on a mismatch, builds a new one and records the new dimensions
 * before detecting. setRotation and reset release the detector and clear the recorded dimensions,
 * so the next call rebuilds it. isOperational also builds a detector on demand but leaves the
 * dimensions unset, so the next detect rebuilds it.
 */
package app.vision;

import android.content.Context;
import android.util.SparseArray;

import org.reactnative.camera.utils.ImageDimensions;

import facedetect.DetectedFace;
import facedetect.FaceFinder;
import frames.ImageFrame;
import strings.StringTable;

public class FaceDetectorWrapper {
    public static int MIN_SIZE;
    public static int MAX_SIZE;
    public static int DEFAULT_SIZE;
    public static int LIMIT;

    static{
        StringTable.load(FaceDetectorWrapper.class, 396);
    }

    private FaceFinder detector = null;
    private FaceFinder.Builder detectorBuilder;
    private ImageDimensions dimensions;
    /**
     * Starts at 0 to match the rotation given to the builder in the constructor; setRotation
     * compares against it to skip a rebuild when the value is unchanged.
     */
    private int rotation = 0;

    public FaceDetectorWrapper(Context context) {
        detectorBuilder = new FaceFinder.Builder(context).setRotation(rotation);
    }

    private void createDetector() {
        detector = detectorBuilder.build();
    }

    private void releaseDetector() {
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }

    public SparseArray<DetectedFace> detect(ImageFrame image) {
        // Also true when no dimensions are recorded yet, because dimensions is null then.
        if (!image.getDimensions().equals(dimensions)) {
            releaseDetector();
        }
        if (detector == null) {
            createDetector();
            // Dimensions are recorded only when a detector is built here, which keeps them tied to
            // that detector.
            dimensions = image.getDimensions();
        }
        return detector.detect(image.getFrame());
    }

    public boolean isOperational() {
        if (detector == null) {
            createDetector();
        }
        return detector.isOperational();
    }

    public void reset() {
        releaseDetector();
        // Clearing the dimensions makes the next detect treat any frame as new.
        dimensions = null;
    }

    public void setRotation(int rotation) {
        if (rotation != this.rotation) {
            reset();
            // The builder keeps the new rotation, so each later detector is built with it; reset
            // has already released the old one.
            detectorBuilder.setRotation(rotation);
            this.rotation = rotation;
        }
    }
}
