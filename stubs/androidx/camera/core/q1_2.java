/* Stand-in for CameraX's Preview use case under its minified name (not served). */
package androidx.camera.core;

import android.util.Size;

public class q1_2 extends UseCase {
  /** Preview.SurfaceProvider: the view that shows the preview. */
  public interface SurfaceProvider {
    void onSurfaceRequested(q1_2 preview);
  }

  /** setSurfaceProvider: hands the preview to the provider when bound. */
  public void S(SurfaceProvider provider) {
    if (provider != null) provider.onSurfaceRequested(this);
  }

  /** Preview.Builder. */
  public static class b_2 {
    /** setTargetResolution. */
    public b_2 j(Size size) { return this; }

    /** build. */
    public q1_2 c() { return new q1_2(); }
  }
}
