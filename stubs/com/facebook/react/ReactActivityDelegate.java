/* Stand-in for React Native (not served by a registry): creates the root view, shows it, and hands the activity's lifecycle to the host's React context. */
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;
  private ReactApplicationContext reactContext;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(activity);
  }

  void onCreate() {
    reactContext = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactContext();
    ReactRootView rootView = createRootView();
    rootView.startReactApplication(mainComponentName);
    activity.setContentView(rootView);
  }

  void onResume() {
    reactContext.onHostResume(activity);
  }

  void onPause() {
    reactContext.onHostPause();
  }

  void onDestroy() {
    reactContext.onHostDestroy();
  }

  public String getMainComponentName() {
    return mainComponentName;
  }
}
