/* Stand-in for React Native (not served by a registry): the view that holds the JS app; there is no JS engine to run it. */
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(String moduleName) {}
}
