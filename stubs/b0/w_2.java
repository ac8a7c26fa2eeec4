/* Stand-in for CameraX video's QualitySelector under its minified name (not served). */
package b0;

public class w_2 {
  /** from(quality). */
  public static w_2 d(v_2 quality) { return new w_2(); }
}
