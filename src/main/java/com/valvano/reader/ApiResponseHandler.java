/*
 * Volley success listener that turns one JSON reply into exactly one ApiCallback call. A reply
 * flagged with code 114 is rejected first. A reply with the success flag and a data field is read
 * one of two ways. When AppState.counter is 2 and AppState.enabled is set, the data string is
 * decrypted with a key from AppSettings and parsed. Otherwise the data is read as a nested object.
 * The result's status, text and data then go to onTextCodeJson. Any other reply, or a parse
 * failure, is logged and reported through onError with the full response text.
 */
package com.valvano.reader;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import strings.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

final class ApiResponseHandler
implements Response.Listener {
    final ApiClient client;
    final ApiCallback callback;

    ApiResponseHandler(ApiClient apiClient, ApiCallback callback) {
        this.client = apiClient;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object object) {
        String prefix = StringTable.get(8381);
        String detail = StringTable.get(8382);
        String dataKey = StringTable.get(8383);
        JSONObject response = (JSONObject) object;
        String errorMessage;
        try {
            // This check runs before the success flag, so a code-114 reply is rejected even when
            // it is marked successful.
            if (response.has(dataKey) && this.client.isCode114(response)) {
                this.callback.onError(StringTable.get(8384));
                return;
            }
            if (response.optBoolean(StringTable.get(8385), false) && response.has(dataKey)) {
                JSONObject result;
                // Decryption depends on global AppState, so the same reply is parsed differently
                // depending on the current mode.
                if (AppState.counter == 2 && AppState.enabled) {
                    String decrypted = ReaderUtils.decrypt(response.optString(dataKey), AppSettings.getInstance(this.client.context).getValue(StringTable.get(8386)), this.client.context);
                    result = new JSONObject(decrypted);
                    if (ValvanoSDK.LOG_DETAILS) {
                        String logText = prefix + decrypted;
                        Context context = this.client.context;
                        ReaderUtils.logToFile(logText);
                    }
                } else {
                    // In plain mode the data field may be a boolean true instead of an object.
                    // That short-circuits to status 200 with null data. Any other non-object value
                    // makes getJSONObject throw, which falls into the catch below.
                    if (response.optBoolean(dataKey)) {
                        this.callback.onTextCodeJson(detail, 200, null);
                        return;
                    }
                    result = response.getJSONObject(dataKey);
                }
                String codeKey = StringTable.get(8387);
                int status = -1;
                // A missing code field also yields -1 here.
                int code = result.optInt(codeKey, -1);
                // Only the known status codes are passed on; any other value becomes -1.
                if (code != 108 && code != 200) {
                    switch (code) {
                        case 110:
                        case 111:
                        case 112:
                            status = code;
                            break;
                        default:
                            break;
                    }
                } else {
                    status = code;
                }
                // Both reads use opt methods, so a missing data field gives null and a missing
                // text gives an empty string, not an exception.
                JSONObject data = result.optJSONObject(StringTable.get(8388));
                this.callback.onTextCodeJson(result.optString(StringTable.get(8389)), status, data);
                return;
            }
            // Reached when the success flag is false or the data field is absent.
            errorMessage = StringTable.get(8390);
        }
        catch (JSONException jsonException) {
            // A parse failure appends the exception's stack trace to the detail text, so it
            // appears in both the warning log and the error passed to the callback.
            Object[] args = new Object[]{detail, ReaderUtils.stackTraceToString(jsonException)};
            detail = String.format(StringTable.get(8391), args);
            errorMessage = StringTable.get(8392);
        }
        if (ValvanoSDK.LOG_DETAILS) {
            String logText = JsonStringUtil.appendJson(response, new StringBuilder(prefix));
            Context context = this.client.context;
            ReaderUtils.logToFile(logText);
        }
        Object[] warningArgs = new Object[]{detail, response.toString()};
        String warning = String.format(StringTable.get(8393), warningArgs);
        Log.w(StringTable.get(8394), warning);
        ApiCallback apiCallback = this.callback;
        Object[] errorArgs = new Object[]{errorMessage, warning};
        // The final error wraps the warning, which already holds the detail and the full response
        // JSON.
        apiCallback.onError(String.format(StringTable.get(8395), errorArgs));
    }
}
