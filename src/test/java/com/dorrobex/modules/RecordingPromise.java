package com.dorrobex.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dorrobex.MainApplication;
import org.robolectric.RuntimeEnvironment;

/** Records how a module method settled its promise; also gets a module as the host does. */
final class RecordingPromise implements Promise {
  Object value;
  String code;
  String message;
  boolean resolved;
  boolean rejected;

  @Override public void resolve(Object v) { resolved = true; value = v; }
  @Override public void reject(String c, String m) { rejected = true; code = c; message = m; }
  @Override public void reject(String m) { rejected = true; message = m; }

  /** The host's React context, which the modules were made with. */
  static ReactApplicationContext context() {
    return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
  }

  /** The module of the given type, made by MainApplication's package list as the host does. */
  static <T extends NativeModule> T module(Class<T> type) {
    return type.cast(((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
        .getNativeModules().stream().filter(type::isInstance).findFirst().get());
  }
}
