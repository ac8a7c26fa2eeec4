/*
 * Keeps face-detector settings in a builder and builds the detector lazily, on the first detect or
 * isOperational call. Each setter that changes a setting releases the current detector and clears
 * the recorded frame size, so the next call builds a detector with the new settings. detect also
 * drops and rebuilds the detector when a frame's dimensions differ from those recorded at the last
 * build.
 */
package camera.mapping;

import android.content.Context;
import android.util.SparseArray;

import vision.DetectedFace;
import vision.FaceDetector;

import org.reactnative.camera.utils.ImageDimensions;

import strings.StringTable;

public class FaceDetectorWrapper {
  // Filled in by the static initializer below
  public static int MODE_ACCURATE;
  public static int MODE_FAST;

  public static int LANDMARK_ALL;
  public static int LANDMARK_NONE;

  public static int CLASSIFICATION_ALL;
  public static int CLASSIFICATION_NONE;

  private ImageDimensions previewSize;
  private FaceDetector detector = null;
  private FaceDetector.Builder detectorBuilder = null;
  /**
   * These initial values read the static fields after the static initializer has run, since it
   * runs before any instance is created.
   */
  private int mode = MODE_FAST;
  private int landmarkMode = LANDMARK_NONE;
  private float minFaceSize = 0.15f;
  private int classificationMode = CLASSIFICATION_NONE;

  private void createDetector() {
    detector = detectorBuilder.build();
  }

  private void releaseDetector() {
    if (detector != null) {
      detector.release();
      detector = null;
    }
  }
  static {
      StringTable.initStatics(FaceDetectorWrapper.class, 252);
  }

  public FaceDetectorWrapper(Context context) {
      // The builder receives every current setting here, so createDetector can be called at any
      // point afterwards.
      detectorBuilder = new FaceDetector.Builder(context);
      detectorBuilder.setMinFaceSize(minFaceSize);
      detectorBuilder.setClassificationMode(classificationMode);
      detectorBuilder.setLandmarkMode(landmarkMode);
      detectorBuilder.setMode(mode);
  }

  public SparseArray<DetectedFace> detect(frames.Frame frame) {
      if (!frame.getDimensions().equals(previewSize)) {
          releaseDetector();
      }
      if (detector == null) {
          createDetector();
          // The size is recorded only when detect builds the detector; isOperational builds one
          // without recording a size.
          previewSize = frame.getDimensions();
      }
      return detector.detect(frame.getFrame());
  }

  public boolean isOperational() {
      if (detector == null) {
          createDetector();
      }
      return detector.isOperational();
  }

  public void reset() {
      releaseDetector();
      previewSize = null;
  }

  public void setMode(int newMode) {
      // Passing the current value keeps the existing detector.
      if (newMode != mode) {
          reset();
          detectorBuilder.setMode(newMode);
          mode = newMode;
      }
  }

  public void setLandmarkMode(int newLandmarkMode) {
      if (newLandmarkMode != landmarkMode) {
          reset();
          detectorBuilder.setLandmarkMode(newLandmarkMode);
          landmarkMode = newLandmarkMode;
      }
  }

  public void setClassificationMode(int newClassificationMode) {
      if (newClassificationMode != classificationMode) {
          reset();
          detectorBuilder.setClassificationMode(newClassificationMode);
          classificationMode = newClassificationMode;
      }
  }

  public void setTrackingEnabled(boolean enabled) {
      // This resets on every call, even with an unchanged value, since no field records the
      // tracking setting.
      reset();
      detectorBuilder.setTrackingEnabled(enabled);
  }
}
