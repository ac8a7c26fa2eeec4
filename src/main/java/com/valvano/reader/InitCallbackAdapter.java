/*
 * Handles the reply to the license validation started by ValvanoSDK.initSDK. An error goes
 * straight to the host callback without a retry. A session reply is saved to AppSettings and
 * chained into a license fetch, whose LicenseCallback reads these fields to report back or to
 * rerun initSDK.
 */
package com.valvano.reader;

import android.app.Activity;
import android.util.Log;

import com.valvano.reader.Callback.ValvanoSDKCallback;

import strings.StringTable;

// Handles the session result of ValvanoSDK.initSDK()
final class InitCallbackAdapter extends NullResultCallback {
    final Activity activity;
    final String licenseKey;
    final ValvanoSDKCallback callback;
    /**
     * Receives the xenditySessionId that initSDK was given, so a retry passes that same argument
     * back unchanged.
     */
    final String serverUrl;
    final boolean finished;

    InitCallbackAdapter(Activity activity, final String licenseKey, final ValvanoSDKCallback callback, String storedSessionID, boolean finished) {
        super();
        this.activity = activity;
        this.licenseKey = licenseKey;
        this.callback = callback;
        this.serverUrl = storedSessionID;
        this.finished = finished;
    }

    @Override
    public void onError(String status) {
        callback.InitSDKStatus(false, StringTable.get(18040) + status);
    }

    @Override
    public void onTextResult(String sessionID, String licenseID) {
        Log.w(StringTable.get(18042), StringTable.get(18041) + sessionID);

        // Save the session data
        AppSettings.getInstance(activity).setValue(StringTable.get(18043), licenseKey);
        AppSettings.getInstance(activity).setValue(StringTable.get(18044), sessionID);
        AppSettings.getInstance(activity).setValue(StringTable.get(18045), licenseID);

        // Load the license into the Valvano SDK
        ApiClient.getInstance(activity).fetchLicense(new LicenseCallback(this, sessionID));
    }
}
