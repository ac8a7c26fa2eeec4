/* Stand-in for React Native (not served by a registry): the host that makes the app's one React context and asks each listed package for its native modules, once. No JavaScript runs. */
package com.facebook.react;

import android.app.Application;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {
  private final Application application;
  private ReactApplicationContext reactContext;
  private List<NativeModule> nativeModules;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  protected abstract List<ReactPackage> getPackages();

  /** The JS main module's name. */
  protected String e() {
    return "index";
  }

  /** Whether developer support is on. */
  public boolean k() {
    return false;
  }

  /** The running app's context; the first call makes it and every listed package's native modules, as the host does when it starts. */
  public synchronized ReactApplicationContext getReactContext() {
    if (reactContext == null) {
      reactContext = new ReactApplicationContext(application);
      nativeModules = new ArrayList<>();
      for (ReactPackage reactPackage : getPackages()) {
        nativeModules.addAll(reactPackage.createNativeModules(reactContext));
      }
    }
    return reactContext;
  }

  /** The native modules made with the app's context. */
  public synchronized List<NativeModule> getNativeModules() {
    getReactContext();
    return nativeModules;
  }
}
