/*
 * Completes SDK initialization once the license arrives. It publishes the license in
 * ValvanoSDK.license and copies some of its settings into AppSettings. When scanning is licensed,
 * it sets up Microblink and checks device support before reporting to the host callback held by
 * the InitCallbackAdapter. A fetch error, or a license without scanner rights, reruns
 * ValvanoSDK.initSDK with the adapter's saved arguments while initRetriesLeft is above zero. Once
 * the retries run out, it resets the counter and reports failure.
 */
package com.valvano.reader;

import android.util.Log;

import com.microblink.blinkid.MicroblinkSDK;
import com.valvano.reader.Model.XendityLicense;

import strings.StringTable;

final class LicenseCallback extends NullResultCallback {
    final InitCallbackAdapter adapter;
    /**
     * The session id from InitCallbackAdapter.onTextResult; on success it is handed to the
     * white-label callback.
     */
    final String clientId;

    LicenseCallback(InitCallbackAdapter adapter, final String clientId) {
        super();
        this.adapter = adapter;
        this.clientId = clientId;
    }

    @Override
    public void onLicenseLoaded(XendityLicense license) {
        // Set before any check, so even a path that ends in failure leaves this license in place
        // for the deploy gates to read.
        ValvanoSDK.license = license;

        AppSettings.attemptCount = ValvanoSDK.license.MaxMultiFrames;

        // Store the license settings
        AppSettings.getInstance(adapter.activity).setValue(StringTable.get(4005), ValvanoSDK.license.BillingDomain);
        AppSettings.getInstance(adapter.activity).setFlag(StringTable.get(4006), ValvanoSDK.license.HologramStatus);
        AppSettings.getInstance(adapter.activity).setFlag(StringTable.get(4007), ValvanoSDK.license.LandmarkStatus);

        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(new StringBuilder(StringTable.get(4008)).append(ValvanoSDK.license.toString()).toString());
        }

        if (ValvanoSDK.license.ScannerStatus) {
            MicroblinkSDK.e(false);

            try {
                // Set up the Microblink SDK, the scanner cannot launch without it
                MicroblinkSDK.d(ValvanoSDK.license.MBLicenseKey, adapter.activity);
            } catch (Exception e) {
                // This failure leaves initRetriesLeft untouched, so it is reported at once with no
                // retry.
                adapter.callback.InitSDKStatus(false, StringTable.get(4015));
                return;
            }

            // Make sure the device supports the Microblink scanner
            vf.e_2 supportStatus = vf.d_2.b(adapter.activity);
            switch (supportStatus) {
                case RECOGNIZER_SUPPORTED:
                    // Make sure the device has a suitable back-facing camera
                    if (vf.d_2.a(ze.d_2.CAMERA_BACKFACE, adapter.activity)) {
                        // Every thing is valid and set for us to continue
                        if (ValvanoSDK.whiteLabelCallback != null) {
                            // Reported before the success status, and only when a white-label
                            // callback was registered.
                            ValvanoSDK.whiteLabelCallback.ServiceOrderSequences(clientId, ValvanoSDK.license.ServiceOrders);
                        }
                        adapter.callback.InitSDKStatus(true, StringTable.get(4013));
                        break;
                    }

                    // The back-facing camera check failed
                    adapter.callback.InitSDKStatus(false, StringTable.get(4014));
                    break;

                case NO_CAMERA:
                    adapter.callback.InitSDKStatus(false, StringTable.get(4012));
                    break;

                default:
                    // The device is not supported by the scanner
                    String errorMessage = new StringBuilder(StringTable.get(4009)).append(supportStatus.name()).toString();
                    Log.w(StringTable.get(4010), errorMessage);
                    adapter.callback.InitSDKStatus(false, StringTable.get(4011));
                    break;
            }
        } else {
            // Retry the initialization while retries remain
            if (ValvanoSDK.initRetriesLeft > 0) {
                // With the starting value of three, attempts that all fail run initSDK four times
                // in total: the counter steps 3 to 2, 2 to 1 and 1 to 0, then the fourth failure
                // resets it and reports.
                ValvanoSDK.initRetriesLeft--;
                ValvanoSDK.initSDK(adapter.licenseKey, adapter.serverUrl, adapter.activity, adapter.finished, adapter.callback);
                return;
            }

            // Puts the counter back to three, so a later initSDK call from the host gets its own
            // full set of retries.
            ValvanoSDK.resetInitRetries();
            String errorMessage = String.format(StringTable.get(4017), StringTable.get(4016));
            adapter.callback.InitSDKStatus(false, errorMessage);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Retry the initialization while retries remain
        if (ValvanoSDK.initRetriesLeft > 0) {
            // Shares the counter with the missing-scanner branch above, so both kinds of failure
            // draw from the same retries.
            ValvanoSDK.initRetriesLeft--;

            ValvanoSDK.initSDK(adapter.licenseKey, adapter.serverUrl, adapter.activity, adapter.finished, adapter.callback);
        } else {
            ValvanoSDK.resetInitRetries();
            adapter.callback.InitSDKStatus(false, StringTable.get(4018) + errorMessage);
        }
    }
}
