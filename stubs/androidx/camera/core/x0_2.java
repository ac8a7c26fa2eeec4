/*
 * Stand-in for CameraX's ImageCapture use case under its minified name (not served). The camera is
 * a device: a picture is taken from the JPEG that a run supplies through supplyPicture; a request
 * made before any picture is supplied waits for the next one. A run may make the next request fail
 * (supplyError).
 */
package androidx.camera.core;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class x0_2 extends UseCase {
  private static byte[] suppliedJpeg;
  private static int suppliedRotation;
  private static final List<Object[]> pending = new ArrayList<>();
  private static ImageCaptureException suppliedError;

  /** What the camera sees: the JPEG bytes of the next pictures, and their rotation in degrees. */
  public static void supplyPicture(byte[] jpeg, int rotationDegrees) {
    suppliedJpeg = jpeg;
    suppliedRotation = rotationDegrees;
    List<Object[]> waiting = new ArrayList<>(pending);
    pending.clear();
    for (Object[] request : waiting) deliver((Executor) request[0], (j_2) request[1]);
  }

  /** The camera fails the next capture request with this error. */
  public static void supplyError(ImageCaptureException error) { suppliedError = error; }

  /** takePicture(executor, OnImageCapturedCallback). */
  public void y0(Executor executor, final j_2 callback) {
    final ImageCaptureException error = suppliedError;
    if (error != null) {
      suppliedError = null;
      executor.execute(new Runnable() {
        @Override
        public void run() {
          callback.onError(error);
        }
      });
    } else if (suppliedJpeg == null) {
      pending.add(new Object[] {executor, callback});
    } else {
      deliver(executor, callback);
    }
  }

  private static void deliver(Executor executor, final j_2 callback) {
    final c1_2 image = new c1_2(suppliedJpeg.clone(), suppliedRotation);
    executor.execute(new Runnable() {
      @Override
      public void run() {
        callback.onCaptureSuccess(image);
      }
    });
  }

  /** ImageCapture.OnImageCapturedCallback. */
  public abstract static class j_2 {
    public void onCaptureSuccess(c1_2 image) {}

    public void onError(ImageCaptureException exception) {}
  }

  /** ImageCapture.Builder. */
  public static class f_2 {
    /** setTargetResolution. */
    public f_2 k(Size size) { return this; }

    /** setCaptureMode. */
    public f_2 f(int captureMode) { return this; }

    /** build. */
    public x0_2 c() { return new x0_2(); }
  }
}
