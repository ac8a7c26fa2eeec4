/* Stand-in for React Native (not served by a registry): factory of maps and arrays. */
package com.facebook.react.bridge;

import java.util.Map;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  /** Copies a Java map; nested maps become WritableMaps. */
  @SuppressWarnings("unchecked")
  public static WritableMap makeNativeMap(Map<String, Object> source) {
    WritableMap map = createMap();
    for (Map.Entry<String, Object> entry : source.entrySet()) {
      Object value = entry.getValue();
      if (value == null) {
        map.putNull(entry.getKey());
      } else if (value instanceof Boolean) {
        map.putBoolean(entry.getKey(), (Boolean) value);
      } else if (value instanceof Number) {
        map.putDouble(entry.getKey(), ((Number) value).doubleValue());
      } else if (value instanceof Map) {
        map.putMap(entry.getKey(), makeNativeMap((Map<String, Object>) value));
      } else {
        map.putString(entry.getKey(), value.toString());
      }
    }
    return map;
  }
}
