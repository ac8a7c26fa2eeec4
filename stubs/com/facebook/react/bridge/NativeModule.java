/* Stand-in for React Native (not served by a registry): a native module. */
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
