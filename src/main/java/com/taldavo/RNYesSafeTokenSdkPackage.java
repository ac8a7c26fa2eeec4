package com.taldavo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.Collections;
import java.util.List;

// Secure token package: creates RNYesSafeTokenSdkModule for MainApplication's package list.
public class RNYesSafeTokenSdkPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.<NativeModule>singletonList(new RNYesSafeTokenSdkModule(reactContext));
  }
}
