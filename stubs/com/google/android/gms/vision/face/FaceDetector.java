/*
 * Stand-in for Google Play services vision's FaceDetector (not served; its builder keeps the
 * minified setter names the screens call). The face model is an engine that can't be had: the
 * detector reports, for each frame, the faces a run says the camera sees (supplyFaces), keeping
 * those that lie inside the frame.
 */
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaceDetector extends Detector<Face> {
  private static List<Face> seen = new ArrayList<>();

  private boolean released;

  /** The faces in front of the camera from now on. */
  public static void supplyFaces(Face... faces) { seen = new ArrayList<>(Arrays.asList(faces)); }

  @Override
  public SparseArray<Face> detect(Frame frame) {
    SparseArray<Face> found = new SparseArray<>();
    if (released) return found;
    for (Face face : seen) {
      boolean inside = face.getPosition().x >= 0 && face.getPosition().y >= 0
          && face.getPosition().x + face.getWidth() <= frame.getWidth()
          && face.getPosition().y + face.getHeight() <= frame.getHeight();
      if (inside) found.put(face.getId(), face);
    }
    return found;
  }

  @Override
  public void release() {
    released = true;
    super.release();
  }

  public static class Builder {
    public Builder(Context context) {}

    /** setClassificationMode. */
    public Builder b(int mode) { return this; }

    /** setLandmarkType. */
    public Builder c(int type) { return this; }

    /** setTrackingEnabled. */
    public Builder f(boolean enabled) { return this; }

    public FaceDetector build() { return new FaceDetector(); }
  }
}
