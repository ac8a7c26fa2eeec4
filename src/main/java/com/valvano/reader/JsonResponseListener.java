/*
 * Turns a Volley JSON response into ApiCallback calls. First it rejects code-114 responses. When
 * the success flag and the data key are both present, it takes the payload either from the
 * decrypted data string or from the plain data object and reports its message, normalized code and
 * data. Any other response, or a JSON error, ends in a logged warning and onError.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import strings.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseListener implements Response.Listener {

    final ApiClient client;
    final ApiCallback callback;

    JsonResponseListener(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String responseJsonKey = StringTable.a(24468);
        String logPrefix = StringTable.a(24466);
        String statusMessage = StringTable.a(24467);

        JSONObject responseJson = (JSONObject) response;
        String failureReason = StringTable.a(24480);
        try {
            // The code-114 check runs before any other check and ends the call with a fixed error.
            if (responseJson.has(responseJsonKey) && client.isCode114(responseJson)) {
                callback.onError(StringTable.a(24469));
                return;
            }
            // Both the success flag and the data key are needed. If either is missing, control
            // falls through to the warning and onError.
            if (responseJson.optBoolean(StringTable.a(24470), false) && responseJson.has(responseJsonKey)) {
                String str = StringTable.a(24471);
                String code = StringTable.a(24477);
                String msg = StringTable.a(24478);
                String dataKey = StringTable.a(24479);
                JSONObject dataObject;
                // When both app-state conditions hold, the data value is decrypted with a key read
                // from the session store before it is parsed.
                if (AppState.counter == 2 && AppState.enabled) {
                    AppSettings sessionStore = AppSettings.getInstance(client.context);
                    String decryptedJsonStr = ReaderUtils.decrypt(
                            responseJson.optString(responseJsonKey),
                            sessionStore.getValue(str), client.context);
                    dataObject = new JSONObject(decryptedJsonStr);
                    if (ValvanoSDK.LOG_DETAILS) {
                        ReaderUtils.logToFile(logPrefix + decryptedJsonStr);
                    }
                } else {
                    // On the plain path, a data value that is boolean true produces a fixed object
                    // with five true flags and code 200, and no data object is parsed.
                    boolean booleanValue = responseJson.optBoolean(responseJsonKey);

                    JSONObject jsonRequestObj = new JSONObject();
                    jsonRequestObj.put(StringTable.a(24472), true);
                    jsonRequestObj.put(StringTable.a(24473), true);
                    jsonRequestObj.put(StringTable.a(24474), true);
                    jsonRequestObj.put(StringTable.a(24475), true);
                    jsonRequestObj.put(StringTable.a(24476), true);
                    if (booleanValue) {
                        callback.onTextCodeJson(statusMessage, 200, jsonRequestObj);
                        return;
                    }
                    dataObject = responseJson.getJSONObject(responseJsonKey);
                }
                // Only known result codes are passed on, anything else becomes -1
                int resultCode;
                // A missing code counts as -1. For example, 110 passes through unchanged, while
                // 109 or 500 become -1.
                int optInt = dataObject.optInt(code, -1);
                if (optInt == 108) {
                    resultCode = 108;
                } else if (optInt == 110) {
                    resultCode = 110;
                } else if (optInt == 111) {
                    resultCode = 111;
                } else if (optInt == 112) {
                    resultCode = 112;
                } else if (optInt == 200) {
                    resultCode = 200;
                } else {
                    resultCode = -1;
                }
                String jsonMessage = dataObject.optString(msg);
                JSONObject jsonData = dataObject.optJSONObject(dataKey);
                callback.onTextCodeJson(jsonMessage, resultCode, jsonData);
                return;
            }
        } catch (JSONException e) {
            // On a parse or decrypt failure, the exception's stack trace is added to the status
            // message and a different failure reason is used.
            statusMessage = String.format(StringTable.a(24481), statusMessage, ReaderUtils.stackTraceToString(e));
            failureReason = StringTable.a(24482);
        }
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(JsonStringUtil.appendJson(responseJson, new StringBuilder(logPrefix)));
        }
        // The warning includes the whole raw response, and onError receives it after the failure
        // reason.
        String warning = String.format(StringTable.a(24483), statusMessage, responseJson.toString());
        Log.w(StringTable.a(24484), warning);
        callback.onError(String.format(StringTable.a(24485), failureReason, warning));
    }
}
