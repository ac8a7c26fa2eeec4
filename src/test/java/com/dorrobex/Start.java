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
 * launches MainActivity, and does the React Native host's part: the host makes its one React
 * context and every listed package's native modules, and the activity hands its lifecycle to that
 * context. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void run() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    ReactNativeHost host = app.getReactNativeHost();
    for (NativeModule module : host.getNativeModules()) {
      System.out.println("native module: " + module.getName() + " (" + module.getClass().getName() + ")");
    }
    try {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      System.out.println("MainActivity resumed: " + activity.getReactActivityDelegate().getMainComponentName()
          + "; modules see " + host.getReactContext().getCurrentActivity());
    } catch (RuntimeException e) {
      // The bundled asset's name is a hidden string (13463): no asset has it, so reading the
      // copied file raises CacheException in onCreate, before any key is used.
      System.out.println("MainActivity stopped in onCreate: " + e);
    }
  }
}
