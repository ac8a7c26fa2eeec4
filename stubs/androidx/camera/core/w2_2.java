/* Stand-in for CameraX's ViewPort under its minified name (not served). */
package androidx.camera.core;

import android.util.Rational;

public class w2_2 {
  private final Rational aspectRatio;
  private final int rotation;
  private final int scaleType;

  w2_2(Rational aspectRatio, int rotation, int scaleType) {
    this.aspectRatio = aspectRatio;
    this.rotation = rotation;
    this.scaleType = scaleType;
  }

  public Rational getAspectRatio() { return aspectRatio; }
  public int getRotation() { return rotation; }
  public int getScaleType() { return scaleType; }

  /** ViewPort.Builder(aspectRatio, rotation). */
  public static class a_2 {
    private final Rational aspectRatio;
    private final int rotation;
    private int scaleType = 1;

    public a_2(Rational aspectRatio, int rotation) {
      this.aspectRatio = aspectRatio;
      this.rotation = rotation;
    }

    /** setScaleType. */
    public a_2 c(int scaleType) { this.scaleType = scaleType; return this; }

    /** build. */
    public w2_2 a() { return new w2_2(aspectRatio, rotation, scaleType); }
  }
}
