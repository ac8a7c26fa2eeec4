/* Stand-in for React Native (not served by a registry): the context of the running React app: current activity, lifecycle listeners, JS modules. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  private final List<LifecycleEventListener> listeners = new CopyOnWriteArrayList<>();
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void addLifecycleEventListener(LifecycleEventListener listener) {
    listeners.add(listener);
  }

  public void onHostResume(Activity activity) {
    currentActivity = activity;
    for (LifecycleEventListener listener : listeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : listeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    for (LifecycleEventListener listener : listeners) {
      listener.onHostDestroy();
    }
    currentActivity = null;
  }

  /** JS modules have no JavaScript side here: each call is logged. */
  public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          Log.d("ReactContext", type.getSimpleName() + "." + method.getName() + Arrays.toString(args));
          return null;
        }));
  }
}
