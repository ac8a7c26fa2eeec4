/* Stand-in for Megvii liveness's DetectionFrame under its minified name (engine not served): one camera frame and the face found in it. */
package com.megvii.kas.livenessdetection;

import android.graphics.Rect;

import face.HeadPose;

public class b_2 {
  private final byte[] data;
  private final int width;
  private final int height;
  private final Rect faceRect;
  private final HeadPose pose;
  private final float blurriness;

  b_2(byte[] data, int width, int height, Rect faceRect, HeadPose pose, float blurriness) {
    this.data = data;
    this.width = width;
    this.height = height;
    this.faceRect = faceRect;
    this.pose = pose;
    this.blurriness = blurriness;
  }

  /** getFaceInfo().headPose: null when no face was found. */
  public HeadPose a() { return faceRect == null ? null : pose; }

  public Rect faceRect() { return faceRect == null ? null : new Rect(faceRect); }

  public int width() { return width; }

  public int height() { return height; }

  public float blurriness() { return blurriness; }

  /** Mean luma (0..255) of the frame's Y plane (NV21), or of its bytes when shorter. */
  public float brightness() {
    int n = Math.min(data.length, width * height);
    if (n <= 0) return 0f;
    long sum = 0;
    for (int i = 0; i < n; i++) sum += data[i] & 0xff;
    return sum / (float) n;
  }

  public byte[] data() { return data.clone(); }
}
