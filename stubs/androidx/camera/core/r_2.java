/* Stand-in for CameraX's CameraSelector under its minified name (not served). */
package androidx.camera.core;

public class r_2 {
  /** CameraSelector.Builder. */
  public static class a_2 {
    /** requireLensFacing (0 front, 1 back). */
    public a_2 d(int lensFacing) { return this; }

    /** build. */
    public r_2 b() { return new r_2(); }
  }
}
