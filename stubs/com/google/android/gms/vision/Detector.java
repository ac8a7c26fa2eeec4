/* Stand-in for Google Play services vision's Detector (not served): detect a frame and hand the detections to a processor. */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
  private Processor<T> processor;

  public abstract SparseArray<T> detect(Frame frame);

  public boolean isOperational() { return true; }

  public boolean setFocus(int id) { return false; }

  public void setProcessor(Processor<T> processor) { this.processor = processor; }

  public void receiveFrame(Frame frame) {
    SparseArray<T> items = detect(frame);
    if (processor != null) processor.receiveDetections(new Detections<>(items, frame, isOperational()));
  }

  public void release() {
    if (processor != null) {
      processor.release();
      processor = null;
    }
  }

  public static class Detections<T> {
    private final SparseArray<T> items;
    private final Frame frame;
    private final boolean operational;

    public Detections(SparseArray<T> items, Frame frame, boolean operational) {
      this.items = items;
      this.frame = frame;
      this.operational = operational;
    }

    public SparseArray<T> getDetectedItems() { return items; }
    public Frame getFrame() { return frame; }
    public boolean detectorIsOperational() { return operational; }
  }

  public interface Processor<T> {
    void receiveDetections(Detections<T> detections);
    void release();
  }
}
