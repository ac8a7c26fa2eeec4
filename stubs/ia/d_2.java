/* Stand-in for Google Play services vision's face Landmark under its minified name (not served). */
package ia;

import android.graphics.PointF;

public class d_2 {
  private final PointF position;
  private final int type;

  public d_2(PointF position, int type) {
    this.position = position;
    this.type = type;
  }

  /** getPosition. */
  public PointF a() { return position; }

  /** getType. */
  public int b() { return type; }
}
