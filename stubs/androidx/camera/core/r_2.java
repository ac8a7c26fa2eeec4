/* Stand-in for CameraX's CameraSelector under its minified name (not served). */
package androidx.camera.core;

public class r_2 {
  /** Lens facing: 0 front, 1 back. */
  private final int lensFacing;

  r_2(int lensFacing) { this.lensFacing = lensFacing; }

  public int getLensFacing() { return lensFacing; }

  /** CameraSelector.Builder. */
  public static class a_2 {
    private int lensFacing = 1;

    /** requireLensFacing. */
    public a_2 d(int lensFacing) { this.lensFacing = lensFacing; return this; }

    /** build. */
    public r_2 b() { return new r_2(lensFacing); }
  }
}
