/* Stand-in for Google Play services vision's FaceDetector under its minified name (not served): runs the FaceDetector stand-in on the wrapped frame. */
package ia;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

public class c_2 extends ga.a_2<b_2> {
  private final FaceDetector detector;

  c_2(FaceDetector detector) { this.detector = detector; }

  @Override
  public SparseArray<b_2> detect(ga.b_2 frame) {
    SparseArray<Face> faces = detector.detect(frame.frame);
    SparseArray<b_2> found = new SparseArray<>();
    for (int i = 0; i < faces.size(); i++) found.put(faces.keyAt(i), faces.valueAt(i));
    return found;
  }

  @Override
  public boolean isOperational() { return detector.isOperational(); }

  @Override
  public boolean setFocus(int focusMode) { return detector.setFocus(focusMode); }

  @Override
  public void release() { detector.release(); }

  /** FaceDetector.Builder. */
  public static class a_2 {
    private final FaceDetector.Builder builder;

    public a_2(Context context) { builder = new FaceDetector.Builder(context); }

    /** setClassificationMode. */
    public a_2 b(int mode) { builder.b(mode); return this; }

    /** setTrackingEnabled. */
    public a_2 f(boolean enabled) { builder.f(enabled); return this; }

    /** build. */
    public c_2 a() { return new c_2(builder.build()); }
  }
}
