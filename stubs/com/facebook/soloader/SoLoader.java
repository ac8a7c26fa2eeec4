/*
 * Stand-in for SoLoader. com.facebook.soloader:soloader 0.10.5 is served, but its init reads the
 * app's native library folder, which Robolectric leaves unset (ApplicationSoSource throws a
 * NullPointerException), and no native React Native code runs here to be loaded.
 */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private SoLoader() {}

  /** Takes the application context; there are no native libraries to unpack here. */
  public static void init(Context context, boolean nativeExopackage) {}
}
