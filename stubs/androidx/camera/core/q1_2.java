/* Stand-in for CameraX's Preview use case under its minified name (not served). */
package androidx.camera.core;

import android.util.Size;

public class q1_2 extends UseCase {
  private final Size targetResolution;
  private SurfaceProvider surfaceProvider;

  q1_2(Size targetResolution) { this.targetResolution = targetResolution; }

  /** Preview.SurfaceProvider: the view that shows the preview. */
  public interface SurfaceProvider {
    void onSurfaceRequested(q1_2 preview);
  }

  /** setSurfaceProvider: hands the preview to the provider when bound. */
  public void S(SurfaceProvider provider) {
    this.surfaceProvider = provider;
    if (provider != null) provider.onSurfaceRequested(this);
  }

  public SurfaceProvider getSurfaceProvider() { return surfaceProvider; }

  public Size getTargetResolution() { return targetResolution; }

  /** Preview.Builder. */
  public static class b_2 {
    private Size targetResolution;

    /** setTargetResolution. */
    public b_2 j(Size size) { this.targetResolution = size; return this; }

    /** build. */
    public q1_2 c() { return new q1_2(targetResolution); }
  }
}
