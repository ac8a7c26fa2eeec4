/* Stand-in for CameraX video's Recording under its minified name (not served): stop writes the filmed bytes and reports Finalize. */
package b0;

import androidx.core.util.Consumer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class u0_2 {
  private final p_2 outputOptions;
  private final Executor executor;
  private final Consumer<f1_2> listener;
  private boolean stopped;

  u0_2(p_2 outputOptions, Executor executor, Consumer<f1_2> listener) {
    this.outputOptions = outputOptions;
    this.executor = executor;
    this.listener = listener;
  }

  void post(final f1_2 event) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        listener.accept(event);
      }
    });
  }

  /** stop. */
  public void l() {
    if (stopped) return;
    stopped = true;
    byte[] video = n0_2.suppliedVideo();
    long limit = outputOptions.getFileSizeLimit();
    int length = limit > 0 && video.length > limit ? (int) limit : video.length;
    try (FileOutputStream out = new FileOutputStream(outputOptions.getFile())) {
      out.write(video, 0, length);
    } catch (IOException e) {
      // the file stays as far as it was written; Finalize is reported all the same
    }
    post(new f1_2.a_2());
  }
}
