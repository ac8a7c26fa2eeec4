package com.dorrobex;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.NativeModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start on its host, Robolectric: creates MainApplication (from the manifest),
 * launches MainActivity, and does the React Native host's part, creating every listed package's
 * native modules. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void run() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    ReactNativeHost host = app.getReactNativeHost();
    for (NativeModule module : host.createNativeModules(host.createReactContext())) {
      System.out.println("native module: " + module.getName() + " (" + module.getClass().getName() + ")");
    }
    try {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      System.out.println("MainActivity resumed: " + activity.getReactActivityDelegate().getMainComponentName());
    } catch (RuntimeException e) {
      // The bundled asset's key is a hidden string, so its verification stops onCreate here.
      System.out.println("MainActivity stopped in onCreate: " + e);
    }
  }
}
