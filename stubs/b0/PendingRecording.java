/* Stand-in for CameraX video's PendingRecording (not served; the screens never name it). */
package b0;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public class PendingRecording {
  private final p_2 outputOptions;

  PendingRecording(p_2 outputOptions) { this.outputOptions = outputOptions; }

  /** start(executor, listener): recording begins; a Status event reports it. */
  public u0_2 g(Executor executor, Consumer<f1_2> listener) {
    u0_2 recording = new u0_2(outputOptions, executor, listener);
    recording.post(new f1_2.d_2());
    return recording;
  }
}
