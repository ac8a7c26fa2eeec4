/* Stand-in for CameraX video's VideoRecordEvent under its minified name (not served). */
package b0;

public abstract class f1_2 {
  /** VideoRecordEvent.Finalize: the recording is closed and its file written. */
  public static final class a_2 extends f1_2 {}

  /** VideoRecordEvent.Status: a progress report while recording. */
  public static final class d_2 extends f1_2 {}
}
