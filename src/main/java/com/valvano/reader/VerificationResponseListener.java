/*
 * Checks a verification response and reports a pass as onCancel and anything else as onError.
 * After the code-114 check, a pass requires the success flag and the data key. When the counter is
 * 2, the boolean data value is replaced by a check on the code inside the data object, decrypted
 * first if encryption is enabled.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import strings.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

final class VerificationResponseListener implements Response.Listener {

    final ApiClient client;
    final ApiCallback callback;

    VerificationResponseListener(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;
        String jsonKey = StringTable.a(27036);
        String logPrefix = StringTable.a(27035);
        String failureMessage = StringTable.a(27041);
        try {
            // Code-114 responses are rejected before any other check.
            if (responseJson.has(jsonKey) && client.isCode114(responseJson)) {
                callback.onError(StringTable.a(27037));
                return;
            }
            boolean verified = false;
            String flagKey = StringTable.a(27038);
            if (responseJson.optBoolean(flagKey, false) && responseJson.has(jsonKey)) {
                JSONObject responseData;
                // The boolean data value decides the result unless the counter is 2.
                verified = responseJson.optBoolean(jsonKey, false);
                // With counter 2, verified is true only when the data object's code is 200. For
                // example, 201 or a missing code counts as a failure.
                if (AppState.counter == 2) {
                    String str = StringTable.a(27039);
                    if (AppState.enabled) {
                        AppSettings sessionStore = AppSettings.getInstance(client.context);
                        String decryptedJsonStr = ReaderUtils.decrypt(
                                responseJson.optString(jsonKey), sessionStore.getValue(str), client.context);
                        responseData = new JSONObject(decryptedJsonStr);
                        if (ValvanoSDK.LOG_DETAILS) {
                            ReaderUtils.logToFile(logPrefix + responseData.toString());
                        }
                    } else {
                        responseData = responseJson.getJSONObject(jsonKey);
                    }
                    verified = responseData.optInt(StringTable.a(27040)) == 200;
                }
                if (verified) {
                    // In this listener onCancel is the success signal, and returning here skips
                    // the failure logging.
                    callback.onCancel();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON or decrypt failure replaces the default failure message and falls through to
            // onError.
            failureMessage = StringTable.a(27042);
        }
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(JsonStringUtil.appendJson(responseJson, new StringBuilder(logPrefix)));
        }
        // The warning contains the whole raw response, but the callback receives only
        // failureMessage.
        String message = new StringBuilder(logPrefix).append(responseJson.toString()).toString();
        Log.w(StringTable.a(27043), message);
        callback.onError(failureMessage);
    }
}
