/* Stand-in for CameraX's ProcessCameraProvider under its minified name (not served): binds use cases to a lifecycle owner. */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.q2_2;
import androidx.camera.core.r_2;
import androidx.lifecycle.LifecycleOwner;

public class e_2 {
  /** getInstance: a future already completed with the process's provider. */
  public static lb.a_2<e_2> f(Context context) {
    lb.a_2<e_2> future = new lb.a_2<>();
    future.set(ProcessCameraProvider.instance());
    return future;
  }

  /** bindToLifecycle(owner, selector, group): there is no camera to start. */
  public void d(LifecycleOwner owner, r_2 cameraSelector, q2_2 useCaseGroup) {}

  /** unbindAll. */
  public void m() {}
}
