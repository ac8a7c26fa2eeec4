/*
 * Handles a JSON result for a CardScanner2. Success sets progress to 100, hides the loading
 * dialog, stores the JSON as landmarkInfo and finishes the scan. An error adds any detail after a
 * separator to the label; in debug mode it sends debug information and a failed
 * scanCompleteDeployment straight to the callback, and otherwise it reports through notifyResults.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Callback.ValvanoDebugCallback;

import org.json.JSONObject;

import strings.StringDecoder;

final class DeploymentResultHandler extends NullResultCallback {
    final CardScanner2 scanner;
    final Activity activity;

    DeploymentResultHandler(CardScanner2 scanner, Activity activity) {
        this.scanner = scanner;
        this.activity = activity;
    }

    @Override
    public final void onError(String message) {
        ProgressDialog.hideLoading();
        // split uses the decoded separator as a regular expression; parts[0] becomes the error
        // text.
        String[] parts = message.split(StringDecoder.decode(4023));
        if (parts.length > 1) {
            CardScanner2 target = this.scanner;
            target.label = String.format(StringDecoder.decode(4024), target.label, parts[1]);
        }

        boolean debugMode = AppSettings.debugMode;
        String errorPrefix = StringDecoder.decode(4025);
        // Both branches report the same prefixed text; debug mode only skips notifyResults and
        // adds the bitmap and label.
        if (debugMode) {
            ValvanoDebugCallback debugCallback = this.scanner.debugCallback;
            if (debugCallback != null) {
                debugCallback.debugInformation(this.scanner.bitmap, this.scanner.label);
            }

            this.scanner.callback.scanCompleteDeployment(false, errorPrefix + parts[0]);
        } else {
            CardScanner2.notifyResults(this.scanner, this.activity, errorPrefix + parts[0]);
        }
    }

    @Override
    public final void onJsonMessage(JSONObject landmarkInfo) {
        ProgressDialog.setProgress(100);
        ProgressDialog.hideLoading();
        // landmarkInfo is stored before finishScan, which takes the scanner and activity and can
        // read it from there.
        this.scanner.landmarkInfo = landmarkInfo;
        CardScanner2.finishScan(this.scanner, this.activity);
    }
}
