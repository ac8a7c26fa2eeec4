/*
 * Volley success listener for tagged requests. A reply is rejected if code 114 is flagged.
 * Otherwise, when the reply has the success flag and a data field, the data is always decrypted
 * with a key from AppSettings and parsed. Only a decrypted status of 200 succeeds, passing the
 * request tag and one string field to onTextPair. Every other outcome, including parse failures,
 * logs the raw response and calls onError with a fixed table message, without the response or the
 * exception.
 */
package com.valvano.reader;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import strings.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseHandler
implements Response.Listener {
    final ApiClient client;
    final ApiCallback callback;
    /**
     * The tag is handed back as the first argument of onTextPair, so a caller sharing one callback
     * can tell replies apart.
     */
    final String requestTag;

    JsonResponseHandler(ApiClient apiClient, ApiCallback callback, String requestTag) {
        this.client = apiClient;
        this.callback = callback;
        this.requestTag = requestTag;
    }

    @Override
    public final void onResponse(Object object) {
        String prefix = StringTable.get(5042);
        String dataKey = StringTable.get(5043);
        JSONObject response = (JSONObject) object;
        String errorMessage;
        try {
            // Checked before decryption, so a code-114 reply never reaches the decrypt step.
            if (response.has(dataKey) && this.client.isCode114(response)) {
                this.callback.onError(StringTable.get(5044));
                return;
            }
            String flagKey = StringTable.get(5045);
            if (response.optBoolean(flagKey, false) && response.has(dataKey)) {
                // The payload is decrypted before it is parsed.
                String decrypted = ReaderUtils.decrypt(response.optString(dataKey), AppSettings.getInstance(this.client.context).getValue(StringTable.get(5046)), this.client.context);
                JSONObject result = new JSONObject(decrypted);
                if (ValvanoSDK.LOG_DETAILS) {
                    String logText = prefix + decrypted;
                    Context context = this.client.context;
                    ReaderUtils.logToFile(logText);
                }
                // optInt returns 0 when the status is missing, so a missing status falls through
                // to the error path just like any code other than 200.
                if (result.optInt(StringTable.get(5047)) == 200) {
                    this.callback.onTextPair(this.requestTag, result.optString(StringTable.get(5048)));
                    return;
                }
            }
            errorMessage = StringTable.get(5049);
        }
        catch (JSONException jsonException) {
            // The exception is only printed to the system log, and the callback receives a fixed
            // message without the trace.
            jsonException.printStackTrace();
            errorMessage = StringTable.get(5050);
        }
        if (ValvanoSDK.LOG_DETAILS) {
            String logText = JsonStringUtil.appendJson(response, new StringBuilder(prefix));
            Context context = this.client.context;
            ReaderUtils.logToFile(logText);
        }
        String warning = new StringBuilder(prefix).append(response.toString()).toString();
        Log.w(StringTable.get(5051), warning);
        this.callback.onError(errorMessage);
    }
}
