/* Stand-in for CameraX video's Quality under its minified name (not served). */
package b0;

public class v_2 {
  /** The quality constant the face recorder asks for. */
  public static final v_2 a = new v_2(720);

  private final int height;

  v_2(int height) { this.height = height; }

  public int getHeight() { return height; }
}
