/* Stand-in for CameraX video's VideoCapture use case under its minified name (not served). */
package b0;

import androidx.camera.core.UseCase;

public class b1_2<T> extends UseCase {
  private final T output;

  b1_2(T output) { this.output = output; }

  /** withOutput(output). */
  public static <T> b1_2<T> h0(T output) { return new b1_2<>(output); }

  /** getOutput. */
  public T Y() { return output; }
}
