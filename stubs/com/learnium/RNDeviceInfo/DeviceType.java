/* Stand-in for react-native-device-info's DeviceType (a third-party React Native package, not served): the kinds of device it tells apart. */
package com.learnium.RNDeviceInfo;

public enum DeviceType {
  HANDSET,
  TABLET,
  TV,
  UNKNOWN
}
