/* Stand-in for React Native (not served by a registry): host lifecycle listener. */
package com.facebook.react.bridge;

public interface LifecycleEventListener {
  void onHostResume();

  void onHostPause();

  void onHostDestroy();
}
