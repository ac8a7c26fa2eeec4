/* Stand-in for React Native (not served by a registry): creates the root view and shows it. */
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;
  private ReactRootView rootView;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(activity);
  }

  void onCreate() {
    rootView = createRootView();
    rootView.startReactApplication(mainComponentName);
    activity.setContentView(rootView);
  }

  public ReactRootView getReactRootView() {
    return rootView;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }
}
