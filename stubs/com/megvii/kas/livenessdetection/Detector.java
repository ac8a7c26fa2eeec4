/*
 * Stand-in for Megvii's liveness Detector (engine not served; minified member names as the screen
 * calls them). The face and action model is an engine that can't be had: what the camera's subject
 * does is what a run says it does (observe), and frames are judged against that: the frame's own
 * bytes give its brightness, the observed face its place and pose, and the observed action, when
 * it is the one asked for, completes that step. Time beyond the configured timeout fails the step.
 */
package com.megvii.kas.livenessdetection;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;

import face.HeadPose;

import java.util.HashMap;
import java.util.Map;

public class Detector {
  /** DetectionType. */
  public enum c_2 {
    NONE, DONE, BLINK, MOUTH, POS_YAW, POS_YAW_LEFT, POS_YAW_RIGHT, POS_PITCH, POS_PITCH_UP,
    POS_PITCH_DOWN, AIMLESS
  }

  /** DetectionFailedType. */
  public enum a_2 {
    ACTIONBLEND, NOTVIDEO, TIMEOUT, MASK, TOOMANYFACELOST, FACELOSTNOTCONTINUOUS,
    FACENOTCONTINUOUS, FACELOST, UNKNOWN
  }

  /** DetectionListener. */
  public interface b_2 {
    /** onDetectionSuccess: returns the next action, or DONE. */
    c_2 a(com.megvii.kas.livenessdetection.b_2 frame);

    /** onDetectionFailed. */
    void b(a_2 failedType);

    /** onFrameDetected. */
    void c(long millisLeft, com.megvii.kas.livenessdetection.b_2 frame);
  }

  /** The result kept after detection: images by name. */
  public static class d_2 {
    public final Map<String, byte[]> b = new HashMap<>();
  }

  private static Rect observedFace;
  private static HeadPose observedPose = new HeadPose(0f, 0f, 0f);
  private static float observedBlur;
  private static c_2 observedAction = c_2.NONE;

  private final com.megvii.kas.livenessdetection.a_2 config;
  private b_2 listener;
  private boolean initialised;
  private c_2 current = c_2.NONE;
  private long stepStart;
  private final d_2 result = new d_2();

  public Detector(Context context, com.megvii.kas.livenessdetection.a_2 config) {
    this.config = config;
  }

  /** What the subject in front of the camera shows from now on. A null face means none is seen. */
  public static void observe(Rect face, HeadPose pose, float blur, c_2 action) {
    observedFace = face;
    observedPose = pose;
    observedBlur = blur;
    observedAction = action;
  }

  /** init(context, model, key): needs a model. */
  public boolean B(Context context, byte[] model, String key) {
    initialised = model != null && model.length > 0;
    return initialised;
  }

  /** setDetectionListener. */
  public void K(b_2 listener) { this.listener = listener; }

  /** reset. */
  public void J() {
    current = c_2.NONE;
    result.b.clear();
  }

  /** changeDetectionType. */
  public void p(c_2 type) {
    current = type;
    stepStart = SystemClock.uptimeMillis();
  }

  /** getFaceIDDataStruct. */
  public d_2 v() { return result; }

  /** doDetection(data, width, height, rotation). */
  public boolean r(byte[] data, int width, int height, int rotation) {
    if (!initialised || listener == null || current == c_2.DONE) return false;
    com.megvii.kas.livenessdetection.b_2 frame =
        new com.megvii.kas.livenessdetection.b_2(data, width, height, observedFace, observedPose, observedBlur);
    long millisLeft = 0;
    if (current != c_2.NONE) {
      millisLeft = config.timeoutMillis - (SystemClock.uptimeMillis() - stepStart);
      if (millisLeft <= 0) {
        current = c_2.DONE;
        listener.b(a_2.TIMEOUT);
        return false;
      }
    }
    listener.c(millisLeft, frame);
    if (current != c_2.NONE && observedFace != null && observedAction == current) {
      c_2 next = listener.a(frame);
      if (next == c_2.DONE) {
        current = c_2.DONE;
      } else {
        p(next);
      }
    }
    return true;
  }
}
