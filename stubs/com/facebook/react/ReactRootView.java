/* Stand-in for React Native (not served by a registry): the view that holds the JS app; here it only records the app's name. */
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private String moduleName;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(String moduleName) {
    this.moduleName = moduleName;
  }

  public String getJSModuleName() {
    return moduleName;
  }
}
