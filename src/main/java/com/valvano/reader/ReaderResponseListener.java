/*
 * Turns a JSON server reply into an ApiCallback result. A reply that has the payload field and
 * passes reader.isCode114 becomes an error. Otherwise the field is either decrypted or read as a
 * nested object, and its code and inner object go to onCodeJsonAlt. A reply without the field, or
 * one that fails JSON parsing, is logged and reported through onError with an error type and the
 * full reply text.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import strings2.StringDecoder;

/**
 * Volley response listener that decrypts the response with {@link RequestUtils#decrypt}
 * when needed and dispatches {@link ApiCallback#onCodeJsonAlt} / {@link ApiCallback#onError}.
 */
final class ReaderResponseListener implements Response.Listener {

    final ApiClient reader;
    final ApiCallback callback;

    ReaderResponseListener(ApiClient reader, ApiCallback callback) {
        this.reader = reader;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object obj) {
        String logTag = StringDecoder.decode(6364);
        String key = StringDecoder.decode(6365);
        JSONObject response = (JSONObject) obj;
        String errorTitle = StringDecoder.decode(6366);
        String errorType;
        try {
            // This check runs before any decryption, so isCode114 sees the response as received.
            if (response.has(key) && reader.isCode114(response)) {
                callback.onError(StringDecoder.decode(6367));
                return;
            }
            JSONObject dataObj = null;
            // Decryption is chosen only when AppState.counter is 2 and AppState.enabled is set. In
            // that case the field is read as a string and decrypted with a key stored in
            // AppSettings.
            if (AppState.counter == 2 && AppState.enabled && response.has(key)) {
                String encrypted = response.optString(key);
                String decryptionKey = AppSettings.getInstance(reader.context).getValue(StringDecoder.decode(6368));
                // Decrypted text that is not valid JSON throws JSONException, which the catch
                // below turns into an error report.
                dataObj = new JSONObject(ReaderUtils.decrypt(encrypted, decryptionKey, reader.context));
                if (ValvanoSDK.LOG_DETAILS) {
                    String log = logTag + dataObj.toString();
                    ReaderUtils.logToFile(log);
                }
            } else if (response.has(key)) {
                // Without decryption the field must already be a JSON object; a string or number
                // here throws JSONException and ends in the catch.
                dataObj = response.getJSONObject(key);
            }
            if (dataObj != null) {
                // A missing code becomes -1 and a missing inner object becomes null; both are
                // passed on unchanged.
                int code = dataObj.optInt(StringDecoder.decode(6369), -1);
                JSONObject json = dataObj.optJSONObject(StringDecoder.decode(6370));
                callback.onCodeJsonAlt(code, json);
                return;
            }
            // Reached only when the reply lacks the payload field.
            errorType = StringDecoder.decode(6371);
        } catch (JSONException e) {
            // The exception's stack trace is folded into the title, so the logged message and the
            // callback text both carry it.
            errorTitle = String.format(StringDecoder.decode(6372), errorTitle, ReaderUtils.stackTraceToString(e));
            errorType = StringDecoder.decode(6373);
        }
        if (ValvanoSDK.LOG_DETAILS) {
            String log = JsonStringUtil.appendJson(response, new StringBuilder(logTag));
            ReaderUtils.logToFile(log);
        }
        String logMessage = String.format(StringDecoder.decode(6374), errorTitle, response.toString());
        Log.w(StringDecoder.decode(6375), logMessage);
        // The callback receives the error type together with the same message that was just
        // logged, including the raw reply.
        callback.onError(String.format(StringDecoder.decode(6376), errorType, logMessage));
    }
}
