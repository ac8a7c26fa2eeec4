/* Stand-in for React Native (not served by a registry): a module whose calls go to JavaScript. */
package com.facebook.react.bridge;

public interface JavaScriptModule {}
