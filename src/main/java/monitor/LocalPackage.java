package monitor;

import com.dorrobex.checkIntegrityModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.Collections;
import java.util.List;

/** The app's own package: it creates the integrity-check module. */
public class LocalPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new checkIntegrityModule(reactContext));
  }
}
