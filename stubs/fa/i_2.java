/* Stand-in for the store service's task (not served by a registry): a task that has already completed with its result. */
package fa;

import java.util.function.Consumer;

public class i_2<T> {
  private final T result;

  public i_2(T result) { this.result = result; }

  /** Adds a success listener; the task is complete, so it is called at once. */
  public i_2<T> e(Consumer<? super T> listener) {
    listener.accept(result);
    return this;
  }
}
