/*
 * Handles the result of the MyKad status check for a CardScanController. It stores the onboarding
 * name, works out a status message from two flags and the old-IC settings, and then either reports
 * and stops or goes on to the hologram check. On errors it either retries the card submission with
 * a token taken from the message or posts an error.
 */
package com.valvano.reader;

import android.app.Activity;

import com.valvano.reader.Model.ScanConfig.MyKadConfig;

import strings.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

final class MyKadCallback2 extends NullResultCallback {

    final Activity activity;
    final CardScanController flow;

    MyKadCallback2(CardScanController scanController, Activity activity) {
        this.flow = scanController;
        this.activity = activity;
    }

    @Override
    public void onCodeResponse(int errorCode, JSONObject json) {
        LoadingDialog.hideLoading();

        // Parse onBoardingName from response
        String nameKey = StringTable.a(24625);
        // optString gives an empty name when the key is missing, and that empty name still
        // replaces the stored value.
        AppSettings.onBoardingName = json.optString(nameKey);

        String firstFlagKey = StringTable.a(24626);
        String status = StringTable.a(24627);
        // If the first flag is false, its own message is used. If it is true but the second flag
        // is false, the default status is used.
        if (!json.optBoolean(firstFlagKey)) {
            flow.statusMessage = StringTable.a(24628);
        } else {
            String secondFlagKey = StringTable.a(24629);
            if (!json.optBoolean(secondFlagKey)) {
                flow.statusMessage = status;
            }
        }

        MyKadConfig statusCheckConfiguration = (MyKadConfig) flow.cardConfig;
        // The old-IC code is recorded only when rejecting or warning is enabled, and code 2
        // switches to the old-IC status text.
        if (statusCheckConfiguration.isRejectOldIC() || statusCheckConfiguration.isWarnOldIC()) {
            flow.oldIcStatus = errorCode;
            if (errorCode == 2) {
                status = StringTable.a(24630);
            }
            // In reject-only mode, a non-empty status is reported and the hologram check is
            // skipped. In warn mode it only becomes the status message.
            if (!statusCheckConfiguration.isWarnOldIC() && !status.isEmpty()) {
                CardScanController.reportStatus(flow, activity, status);
                return;
            }
            if (!status.isEmpty()) {
                flow.statusMessage = status;
            }
        }
        // Every path that does not return early continues to the hologram check.
        flow.startHologramCheck();
    }

    @Override
    public void onError(String message) {
        LoadingDialog.hideLoading();
        String marker = StringTable.a(24631);
        // Expects the form prefix, separator, token, separator, JSON body. For example, with
        // separator S, "x S t S {…}" yields token t and body {…}.
        if (message.contains(marker)) {
            String separator = StringTable.a(24632);
            String intermediate = message.substring(message.indexOf(separator) + 1);
            // At least two separators must follow the marker, otherwise substring throws.
            flow.sessionToken = intermediate.substring(0, intermediate.indexOf(separator));
            String postRetryBody = intermediate.substring(intermediate.indexOf(separator) + 1);
            try {
                JSONObject postRetryJson = new JSONObject(postRetryBody);
                AppSettings.onBoardingName = postRetryJson.optString(StringTable.a(24633));
            } catch (JSONException e) {
            }
            flow.statusMessage = marker;
            // The token and the name are stored before the resubmission so that submitCard can use
            // them.
            flow.submitCard(activity);
            return;
        } else {
            String delimiter = StringTable.a(24634);
            String[] messageChunk = message.split(delimiter);
            if (messageChunk.length > 1) {
                // Uses the last chunk after the delimiter as detail, while the shown message uses
                // the first chunk.
                flow.label = String.format(StringTable.a(24635), flow.label, messageChunk[messageChunk.length - 1]);
            }
            CardScanController.postError(flow, this.activity,
                    new StringBuilder(StringTable.a(24636)).append(messageChunk[0]).toString());
        }
    }
}
