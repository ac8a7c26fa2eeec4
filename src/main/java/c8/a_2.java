package c8;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.Collections;
import java.util.List;

// Fraud management package: creates RNFraudManagementModule for MainApplication's package list.
public class a_2 implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.<NativeModule>singletonList(new com.dalromex.RNFraudManagementModule(reactContext));
  }
}
