package com.dorrobex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import br.com.classapp.RNSensitiveInfo.RNSensitiveInfoPackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.reactlibrary.XenditySdkWrapperPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.rnpermissions.RNPermissionsPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import e7.b_2;

import io.invertase.firebase.app.ReactNativeFirebaseAppPackage;
import io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsPackage;
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingPackage;

import java.util.Arrays;
import java.util.List;

import org.reactnative.camera.RNCameraPackage;
import org.wonday.pdf.RCTPdfView;

import strings.CrashApplication;
import strings.NativeLibraryLoader;

import monitor.LocalPackage;

/**
 * Application entry point. Native libraries are loaded in a static initializer before onCreate or
 * any React host call.
 */
public class MainApplication extends CrashApplication implements ReactApplication {

  private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
    static {
      // Runs the loader again when the anonymous host class is initialised, which happens while
      // the application's fields are set up.
      NativeLibraryLoader.load();
    }

    @Override
    protected String e() {
      return strings.StringTable.get(12519);
    }

    @Override
    public boolean k() {
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Every native module reachable from JS has to come from a package in this list.
      return Arrays.<ReactPackage>asList(
        new b_2(),
        new com.dalromex.RNFraudManagementPackage(),
        new com.imagepicker.ImagePickerPackage(),
        new q2.a_2(),
        new s1.a_2(),
        new io.github.elyx0.reactnativedocumentpicker.DocumentPickerPackage(),
        new ReactNativeFirebaseAppPackage(),
        new ReactNativeFirebaseMessagingPackage(),
        new ReactNativeFirebaseCrashlyticsPackage(),
        new h2.a_2(),
        new XenditySdkWrapperPackage(),
        new RNPermissionsPackage(),
        new com.taldavo.RNYesSafeTokenSdkPackage(),
        new r2.a_2(),
        new o2.a_2(),
        new com.github.wumke.RNExitApp.RNExitAppPackage(),
        new LinearGradientPackage(),
        new RNCWebViewPackage(),
        new NetInfoPackage(),
        new RCTPdfView(),
        new RNFSPackage(),
        new SvgPackage(),
        new RNGestureHandlerPackage(),
        new LocalPackage(),
        new RNSensitiveInfoPackage(),
        new com.RNFetchBlob.RNFetchBlobPackage(),
        new com.learnium.RNDeviceInfo.RNDeviceInfo(),
        new com.tellevia.ForceUpdatePackage(),
        new RNCameraPackage(),
        new n2.a_2()
      );
    }
  };

  static {
    NativeLibraryLoader.load();
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be initialised before React Native loads its native code. Passing false turns
    // off exopackage mode.
    SoLoader.init(this, false);
  }

  @Override
  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    // From API 34, apps targeting 34 must pass an export flag when registering a receiver, or the
    // call throws a SecurityException.
    if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {
      return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    } else {
      return super.registerReceiver(receiver, filter);
    }
  }


}
