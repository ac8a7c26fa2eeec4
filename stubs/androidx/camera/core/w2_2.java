/* Stand-in for CameraX's ViewPort under its minified name (not served). */
package androidx.camera.core;

import android.util.Rational;

public class w2_2 {
  /** ViewPort.Builder(aspectRatio, rotation). */
  public static class a_2 {
    public a_2(Rational aspectRatio, int rotation) {}

    /** setScaleType. */
    public a_2 c(int scaleType) { return this; }

    /** build. */
    public w2_2 a() { return new w2_2(); }
  }
}
