/*
 * Stand-in for CameraX video's Recorder under its minified name (not served). The camera is a
 * device: what it records is the video bytes a run supplies through supplyVideo (none: an empty
 * file).
 */
package b0;

import android.content.Context;

public class n0_2 {
  private static byte[] suppliedVideo = new byte[0];

  /** What the camera films: the bytes that the next recordings write to their file. */
  public static void supplyVideo(byte[] video) { suppliedVideo = video.clone(); }

  static byte[] suppliedVideo() { return suppliedVideo.clone(); }

  /** prepareRecording(context, fileOutputOptions). */
  public PendingRecording b0(Context context, p_2 outputOptions) {
    return new PendingRecording(outputOptions);
  }

  /** Recorder.Builder. */
  public static class g_2 {
    /** setQualitySelector. */
    public g_2 d(w_2 qualitySelector) { return this; }

    /** build. */
    public n0_2 b() { return new n0_2(); }
  }
}
