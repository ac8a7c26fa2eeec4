package com.tellevia;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.Collections;
import java.util.List;

// Force update package: creates ForceUpdateModule for MainApplication's package list.
public class ForceUpdatePackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.<NativeModule>singletonList(new ForceUpdateModule(reactContext));
  }
}
