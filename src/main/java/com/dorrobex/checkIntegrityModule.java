package com.dorrobex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.security.MessageDigest;

/**
 * Exposes a JS method that resolves true when the hash of the app's first signing certificate
 * matches the expected value.
 */
public class checkIntegrityModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public checkIntegrityModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return strings.StringTable.get(11755);
    }

    @ReactMethod
    public void checkIntegrity(Promise promise) {
        Activity activity = getCurrentActivity();
        // getCurrentActivity can be null. The application context is used in that case.
        boolean isValidSignature = checkAppSignature(activity != null ? activity : reactContext) == VALID;
        // The promise always resolves and never rejects.
        promise.resolve(isValidSignature);
    }

    static {
        // The string table is initialised here before any get call in this class.
        strings.StringTable.init(checkIntegrityModule.class, 463);
    }

    private static final int VALID = 0;
    private static final int INVALID = 1;

    public static int checkAppSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                // Only the first signature is hashed, so with several signers the others are
                // ignored.
                Signature signature = signatures[0];
                byte[] signatureBytes = signature.toByteArray();
                MessageDigest md = MessageDigest.getInstance(strings.StringTable.get(11753));
                md.update(signature.toByteArray());
                // NO_WRAP keeps the Base64 text on one line, so equals can compare it with the
                // stored value.
                final String currentSignature = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

                //compare signatures
                if (strings.StringTable.get(11754).equals(currentSignature)) {
                    return VALID;
                }
            }
        } catch (Exception e) {

        }
        // signature missing, unreadable or not matching
        return INVALID;
    }

}
