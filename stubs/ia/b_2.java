/* Stand-in for Google Play services vision's Face under its minified name (not served): the values a detection reports. */
package ia;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
  private final int id;
  private final PointF position;
  private final float width;
  private final float height;
  private final float leftEyeOpen;
  private final float rightEyeOpen;
  private final float smiling;
  private final List<d_2> landmarks;

  public b_2(int id, PointF position, float width, float height, float leftEyeOpen,
      float rightEyeOpen, float smiling, List<d_2> landmarks) {
    this.id = id;
    this.position = position;
    this.width = width;
    this.height = height;
    this.leftEyeOpen = leftEyeOpen;
    this.rightEyeOpen = rightEyeOpen;
    this.smiling = smiling;
    this.landmarks = new ArrayList<>(landmarks);
  }

  /** getId. */
  public int a() { return id; }

  /** getPosition: top-left corner. */
  public PointF i() { return new PointF(position.x, position.y); }

  /** getWidth. */
  public float j() { return width; }

  /** getHeight. */
  public float c() { return height; }

  /** getIsLeftEyeOpenProbability (-1 when not computed). */
  public float e() { return leftEyeOpen; }

  /** getIsRightEyeOpenProbability (-1 when not computed). */
  public float f() { return rightEyeOpen; }

  /** getIsSmilingProbability (-1 when not computed). */
  public float g() { return smiling; }

  /** getLandmarks. */
  public List<d_2> h() { return new ArrayList<>(landmarks); }
}
