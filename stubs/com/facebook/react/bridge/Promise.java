/* Stand-in for React Native (not served by a registry): the promise a module method settles. */
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);

  void reject(String message);
}
