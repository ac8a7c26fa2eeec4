/* Stand-in for Guava's ListenableFuture under the minified name the camera screens use (CameraX's provider future; not served). */
package lb;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class a_2<V> {
  private V value;
  private boolean done;
  private final java.util.List<Runnable[]> listeners = new java.util.ArrayList<>();
  private final java.util.List<Executor> executors = new java.util.ArrayList<>();

  /** Completes the future with a value and runs the listeners on their executors. */
  public void set(V value) {
    this.value = value;
    this.done = true;
    for (int i = 0; i < listeners.size(); i++) executors.get(i).execute(listeners.get(i)[0]);
    listeners.clear();
    executors.clear();
  }

  /** addListener: runs at once (on the executor) when already done, else when completed. */
  public void a(Runnable listener, Executor executor) {
    if (done) {
      executor.execute(listener);
    } else {
      listeners.add(new Runnable[] {listener});
      executors.add(executor);
    }
  }

  public V get() throws ExecutionException, InterruptedException {
    if (!done) throw new ExecutionException(new IllegalStateException("not completed"));
    return value;
  }
}
