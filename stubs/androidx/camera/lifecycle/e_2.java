/* Stand-in for CameraX's ProcessCameraProvider under its minified name (not served): binds use cases to a lifecycle owner. */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.UseCase;
import androidx.camera.core.q2_2;
import androidx.camera.core.r_2;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
  private final List<UseCase> boundUseCases = new ArrayList<>();
  private r_2 selector;

  /** getInstance: a future already completed with the process's provider. */
  public static lb.a_2<e_2> f(Context context) {
    lb.a_2<e_2> future = new lb.a_2<>();
    future.set(ProcessCameraProvider.instance());
    return future;
  }

  /** bindToLifecycle(owner, selector, group). */
  public void d(LifecycleOwner owner, r_2 cameraSelector, q2_2 useCaseGroup) {
    this.selector = cameraSelector;
    for (UseCase useCase : useCaseGroup.getUseCases()) {
      if (!boundUseCases.contains(useCase)) boundUseCases.add(useCase);
    }
  }

  /** unbindAll. */
  public void m() {
    boundUseCases.clear();
    selector = null;
  }

  public List<UseCase> getBoundUseCases() { return new ArrayList<>(boundUseCases); }

  public r_2 getSelector() { return selector; }
}
