/* Stand-in for React Native (not served by a registry): the host that asks each listed package for its native modules. No JavaScript runs. */
package com.facebook.react;

import android.app.Application;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {
  private final Application application;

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

  /** Creates the native modules of every listed package, as the host does when it starts. */
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : getPackages()) {
      modules.addAll(reactPackage.createNativeModules(context));
    }
    return modules;
  }

  public ReactApplicationContext createReactContext() {
    return new ReactApplicationContext(application);
  }
}
