/* Stand-in for Megvii liveness's DetectionConfig under its minified name (engine not served). */
package com.megvii.kas.livenessdetection;

public class a_2 {
  final int timeoutMillis;

  a_2(int timeoutMillis) { this.timeoutMillis = timeoutMillis; }

  /** DetectionConfig.Builder. */
  public static class a_3 {
    private int timeoutMillis = 10000;

    /** setDetectionTimeout. */
    public a_3 m(int millis) { this.timeoutMillis = millis; return this; }

    /** build. */
    public a_2 c() { return new a_2(timeoutMillis); }
  }
}
