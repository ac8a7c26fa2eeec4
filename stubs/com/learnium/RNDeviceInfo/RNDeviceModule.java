/* Stand-in for react-native-device-info's RNDeviceModule (a third-party React Native package, not served): only its shared preferences, where the package keeps what it stores. */
package com.learnium.RNDeviceInfo;

import android.content.Context;
import android.content.SharedPreferences;

public class RNDeviceModule {
  public static SharedPreferences getRNDISharedPreferences(Context context) {
    return context.getSharedPreferences("react-native-device-info", Context.MODE_PRIVATE);
  }
}
