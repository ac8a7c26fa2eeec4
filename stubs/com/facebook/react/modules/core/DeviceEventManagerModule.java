/* Stand-in for React Native (not served by a registry): the device event emitter. */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  public interface RCTDeviceEventEmitter extends JavaScriptModule {
    void emit(String eventName, Object data);
  }
}
