/* Stand-in for React Native (not served by a registry): the host's application interface. */
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
