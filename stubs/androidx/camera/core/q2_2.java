/* Stand-in for CameraX's UseCaseGroup under its minified name (not served). */
package androidx.camera.core;

public class q2_2 {
  /** UseCaseGroup.Builder. */
  public static class a_2 {
    /** addUseCase. */
    public a_2 a(UseCase useCase) { return this; }

    /** setViewPort. */
    public a_2 c(w2_2 viewPort) { return this; }

    /** build. */
    public q2_2 b() { return new q2_2(); }
  }
}
