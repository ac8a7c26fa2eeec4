/*
 * Turns a Volley JSON response into either onFlagResult or onError on ApiCallback. A payload that
 * client.isCode114 flags, or an inner status of 109, gives an error. Otherwise, when the status
 * flag is true, the payload is read as an object or decrypted from a string. The flag value and
 * its success boolean are then taken from a nested result object. Any other case, including a
 * missing nested object that makes getJSONObject throw, is logged and ends in one formatted error
 * that embeds the log text.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

final class DetailResponseListener2 implements Response.Listener {
    final ApiClient client;
    final ApiCallback callback;

    DetailResponseListener2(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String flagKey = StringDecoder.decode(17652);
        String statusKey = StringDecoder.decode(17653);
        String logPrefix = StringDecoder.decode(17654);
        String payloadKey = StringDecoder.decode(17655);
        JSONObject responseObject = (JSONObject)response;
        // This message is replaced by a version with the stack trace if a JSONException occurs,
        // and it feeds both the log line and the final error.
        String message = StringDecoder.decode(17656);
        String errorLabel;

        try {
            if(responseObject.has(payloadKey) && this.client.isCode114(responseObject)) {
                this.callback.onError(StringDecoder.decode(17657));
                return;
            }

            if(responseObject.optBoolean(StringDecoder.decode(17658), false) && responseObject.has(payloadKey)) {
                JSONObject dataObject;
                // Decryption needs both counter == 2 and enabled. For any other counter value the
                // payload is read as an object even when enabled is true, and getJSONObject throws
                // into the catch if it is a string.
                if(AppState.counter == 2 && AppState.enabled) {
                    String encryptedData = responseObject.optString(payloadKey);
                    AppSettings settings = AppSettings.getInstance(this.client.context);
                    String secretKey = settings.getValue(StringDecoder.decode(17659));
                    String decryptedJson = ReaderUtils.decrypt(encryptedData, secretKey, this.client.context);
                    dataObject = new JSONObject(decryptedJson);
                    if(ValvanoSDK.LOG_DETAILS) {
                        ReaderUtils.logToFile(logPrefix + dataObject.toString());
                    }
                } else {
                    dataObject = responseObject.getJSONObject(payloadKey);
                }

                // optInt falls back to -1, so a missing or non-numeric status never matches 109.
                if(dataObject.has(statusKey) && dataObject.optInt(statusKey, -1) == 109) {
                    this.callback.onError(StringDecoder.decode(17660));
                    return;
                }

                // A missing nested result object throws here, so it is reported with a stack trace
                // rather than the generic error.
                JSONObject resultObject = dataObject.getJSONObject(StringDecoder.decode(17661));
                // Without the flag key, control leaves this block and reaches the generic error. A
                // flag that is present but not numeric is reported as 0.
                if(resultObject.has(flagKey)) {
                    int flagValue = resultObject.optInt(flagKey, 0);
                    boolean flagSuccess = resultObject.optBoolean(StringDecoder.decode(17662), false);
                    this.callback.onFlagResult(flagValue, flagSuccess);
                    return;
                }
            }

            errorLabel = StringDecoder.decode(17663);
        } catch (JSONException e) {
            String stackTrace = ReaderUtils.stackTraceToString(e);
            Object[] stackTraceArgs = new Object[]{message, stackTrace};
            message = String.format(StringDecoder.decode(17664), stackTraceArgs);
            errorLabel = StringDecoder.decode(17665);
        }

        if(ValvanoSDK.LOG_DETAILS) {
            StringBuilder builder = new StringBuilder(logPrefix);
            String details = JsonStringUtil.appendJson(responseObject, builder);
            ReaderUtils.logToFile(details);
        }

        // The same formatted text is logged and then wrapped into the error string, so the
        // callback also receives the raw response.
        Object[] logArgs = new Object[]{message, responseObject.toString()};
        String logText = String.format(StringDecoder.decode(17666), logArgs);
        Log.w(StringDecoder.decode(17667), logText);
        ApiCallback callback = this.callback;
        Object[] callbackArgs = new Object[]{errorLabel, logText};
        String finalError = String.format(StringDecoder.decode(17668), callbackArgs);
        callback.onError(finalError);
    }
}
