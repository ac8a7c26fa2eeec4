/* Stand-in for Google Play services vision's MultiProcessor (not served): one tracker per detected item id. */
package com.google.android.gms.vision;

import android.util.SparseArray;

public class MultiProcessor<T> implements Detector.Processor<T> {
  /** Frames an item may be missing before its tracker is done (as the library's default). */
  private static final int MAX_GAP_FRAMES = 3;

  private final Factory<T> factory;
  private final SparseArray<Tracker<T>> trackers = new SparseArray<>();
  private final SparseArray<Integer> gaps = new SparseArray<>();

  MultiProcessor(Factory<T> factory) { this.factory = factory; }

  public interface Factory<T> {
    Tracker<T> create(T item);
  }

  @Override
  public void receiveDetections(Detector.Detections<T> detections) {
    SparseArray<T> items = detections.getDetectedItems();
    for (int i = 0; i < items.size(); i++) {
      int id = items.keyAt(i);
      T item = items.valueAt(i);
      Tracker<T> tracker = trackers.get(id);
      if (tracker == null) {
        tracker = factory.create(item);
        trackers.put(id, tracker);
        tracker.onNewItem(id, item);
      }
      gaps.put(id, 0);
      tracker.onUpdate(detections, item);
    }
    for (int i = trackers.size() - 1; i >= 0; i--) {
      int id = trackers.keyAt(i);
      if (items.get(id) != null) continue;
      int gap = gaps.get(id, 0) + 1;
      gaps.put(id, gap);
      if (gap > MAX_GAP_FRAMES) {
        trackers.valueAt(i).onDone();
        trackers.removeAt(i);
        gaps.remove(id);
      } else {
        trackers.valueAt(i).onMissing(detections);
      }
    }
  }

  @Override
  public void release() {
    for (int i = 0; i < trackers.size(); i++) trackers.valueAt(i).onDone();
    trackers.clear();
    gaps.clear();
  }

  public static class Builder<T> {
    private final Factory<T> factory;

    public Builder(Factory<T> factory) { this.factory = factory; }

    public MultiProcessor<T> build() { return new MultiProcessor<>(factory); }
  }
}
