/* Stand-in for CameraX video's QualitySelector under its minified name (not served). */
package b0;

public class w_2 {
  private final v_2 quality;

  w_2(v_2 quality) { this.quality = quality; }

  /** from(quality). */
  public static w_2 d(v_2 quality) { return new w_2(quality); }

  public v_2 getQuality() { return quality; }
}
