/* Stand-in for CameraX's ImageCaptureException (not served): the error a failed capture request reports. */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
  public ImageCaptureException(String message) { super(message); }
}
