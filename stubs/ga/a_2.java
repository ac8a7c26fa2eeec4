/* Stand-in for Google Play services vision's Detector under its minified name (not served): the base a wrapping detector extends. */
package ga;

import android.util.SparseArray;

public abstract class a_2<T> {
  public abstract SparseArray<T> detect(b_2 frame);

  public boolean isOperational() { return true; }

  public boolean setFocus(int focusMode) { return false; }

  public void release() {}
}
