/* Stand-in for CameraX's ProcessCameraProvider under its readable name (not served); the minified e_2 holds its work. */
package androidx.camera.lifecycle;

public class ProcessCameraProvider extends e_2 {
  private static ProcessCameraProvider instance;

  static synchronized ProcessCameraProvider instance() {
    if (instance == null) instance = new ProcessCameraProvider();
    return instance;
  }
}
