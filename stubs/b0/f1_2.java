/* Stand-in for CameraX video's VideoRecordEvent under its minified name (not served). */
package b0;

public abstract class f1_2 {
  private final p_2 outputOptions;

  f1_2(p_2 outputOptions) { this.outputOptions = outputOptions; }

  public p_2 getOutputOptions() { return outputOptions; }

  /** VideoRecordEvent.Finalize: the recording is closed and its file written. */
  public static final class a_2 extends f1_2 {
    private final long recordedBytes;

    a_2(p_2 outputOptions, long recordedBytes) {
      super(outputOptions);
      this.recordedBytes = recordedBytes;
    }

    public long getRecordedBytes() { return recordedBytes; }
  }

  /** VideoRecordEvent.Status: a progress report while recording. */
  public static final class d_2 extends f1_2 {
    d_2(p_2 outputOptions) { super(outputOptions); }
  }
}
