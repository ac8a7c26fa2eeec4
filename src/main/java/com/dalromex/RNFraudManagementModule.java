package com.dalromex;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lormero.sdk.MobileSdk;
import com.lormero.sdk.SdkException;

import java.util.Properties;

/**
 * Bridge to MobileSdk. sdk stays null until setAndroidFraudUrl succeeds, so the setters only store
 * values before that.
 */
public class RNFraudManagementModule extends ReactContextBaseJavaModule {
  private  String  customerId           = strings.StringTable.get(21627);
  private  Properties properties;
  private  String  sessionId            = strings.StringTable.get(21627);
  private  MobileSdk sdk;
  private final ReactApplicationContext reactContext;

  public RNFraudManagementModule(ReactApplicationContext reactContext){
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public  String getName(){
    return    strings.StringTable.get(21628);
  }

  @ReactMethod
  public void greet(String message) {
    String logMessage = strings.StringTable.get(21629) + message;

    Log.d(strings.StringTable.get(21630), logMessage);

    // Calls made before the SDK is initialised are dropped, not queued.
    if (sdk            != null) { sdk.setAttribute (strings.StringTable.get(21631), message); }
  }


  @ReactMethod
  public void setAndroidFraudUrl (String fraudUrl_fromIos  , String accountNumber_fromIos  ,
                                  String targetUrl_fromIos , String logUrl_fromIos
  ){
    try {
      MobileSdk.enableDebugLogs();
      // Each call builds a new instance and replaces sdk. If init throws, the previous instance,
      // or null, is kept.
      sdk  = MobileSdk.init(reactContext)
        .setCustomerId (accountNumber_fromIos)
        .setTargetURL (targetUrl_fromIos)
        .setLogURL (logUrl_fromIos)
        .run();
    }

    catch (Exception e) {
      e.printStackTrace (  );
    }
  }//END FUNCTION

  @ReactMethod
  public void setCustomerID          (String message) {
    String logMessage = strings.StringTable.get(21632) + message;

    Log.d(strings.StringTable.get(21633), logMessage);
    Log.d(strings.StringTable.get(21633), strings.StringTable.get(21634) + sdk);
    // Stored even while sdk is null, but init does not read this field; it takes the account
    // argument passed to setAndroidFraudUrl.
    customerId = message;

    if (sdk            != null) {
      sdk.setCustomerId (message);
    }

  }//ENDFUNCTION setCustomerID

  @ReactMethod
  public void setSessionId (String message) throws SdkException {
    Log.d(strings.StringTable.get(21636), strings.StringTable.get(21635));
    Log.d(strings.StringTable.get(21636), strings.StringTable.get(21637) + sdk);
    // Stored regardless of sdk. No other method shown here reads it.
    sessionId  = message;

    if (sdk            != null) {
      sdk.setSessionId (message);
    }
  }
}
