/* Stand-in for Google Play services vision's Face (not served); the minified ia.b_2 holds its values. */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.Collections;

public class Face extends ia.b_2 {
  public Face(int id, PointF position, float width, float height, float leftEyeOpen,
      float rightEyeOpen, float smiling) {
    super(id, position, width, height, leftEyeOpen, rightEyeOpen, smiling,
        Collections.<ia.d_2>emptyList());
  }

  public int getId() { return a(); }
  public PointF getPosition() { return i(); }
  public float getWidth() { return j(); }
  public float getHeight() { return c(); }
}
