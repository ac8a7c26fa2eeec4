/* Stand-in for CameraX's UseCaseGroup under its minified name (not served). */
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class q2_2 {
  private final List<UseCase> useCases;
  private final w2_2 viewPort;

  q2_2(List<UseCase> useCases, w2_2 viewPort) {
    this.useCases = Collections.unmodifiableList(useCases);
    this.viewPort = viewPort;
  }

  public List<UseCase> getUseCases() { return useCases; }
  public w2_2 getViewPort() { return viewPort; }

  /** UseCaseGroup.Builder. */
  public static class a_2 {
    private final List<UseCase> useCases = new ArrayList<>();
    private w2_2 viewPort;

    /** addUseCase. */
    public a_2 a(UseCase useCase) { useCases.add(useCase); return this; }

    /** setViewPort. */
    public a_2 c(w2_2 viewPort) { this.viewPort = viewPort; return this; }

    /** build. */
    public q2_2 b() { return new q2_2(useCases, viewPort); }
  }
}
