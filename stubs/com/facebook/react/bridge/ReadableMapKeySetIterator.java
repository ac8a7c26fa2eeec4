/* Stand-in for React Native (not served by a registry): iterates a map's keys. */
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
  boolean hasNextKey();

  String nextKey();
}
