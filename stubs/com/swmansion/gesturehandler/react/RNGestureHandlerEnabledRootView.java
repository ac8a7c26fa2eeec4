/* Stand-in for react-native-gesture-handler (not served): its root view. */
package com.swmansion.gesturehandler.react;

import android.content.Context;
import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {
  public RNGestureHandlerEnabledRootView(Context context) {
    super(context);
  }
}
