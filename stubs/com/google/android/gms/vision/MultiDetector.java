/* Stand-in for Google Play services vision's MultiDetector (not served): runs each frame through several detectors. */
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MultiDetector extends Detector<Object> {
  private final List<Detector<?>> detectors;

  MultiDetector(List<Detector<?>> detectors) { this.detectors = detectors; }

  @Override
  public SparseArray<Object> detect(Frame frame) {
    SparseArray<Object> all = new SparseArray<>();
    for (Detector<?> detector : detectors) {
      SparseArray<?> items = detector.detect(frame);
      for (int i = 0; i < items.size(); i++) all.put(items.keyAt(i), items.valueAt(i));
    }
    return all;
  }

  @Override
  public boolean isOperational() {
    for (Detector<?> detector : detectors) if (!detector.isOperational()) return false;
    return true;
  }

  @Override
  public void receiveFrame(Frame frame) {
    for (Detector<?> detector : detectors) detector.receiveFrame(frame);
  }

  @Override
  public void release() {
    for (Detector<?> detector : detectors) detector.release();
  }

  public static class Builder {
    private final List<Detector<?>> detectors = new ArrayList<>();

    public Builder add(Detector<?> detector) { detectors.add(detector); return this; }

    public MultiDetector build() { return new MultiDetector(detectors); }
  }
}
