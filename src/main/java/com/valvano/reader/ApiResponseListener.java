/*
 * Reports each Volley JSON response for an ApiClient request to its ApiCallback. A response that
 * carries the payload key and that client.isCode114 flags goes straight to onError. If the boolean
 * status field is true and the payload is present, the payload becomes a JSON object, decrypted
 * first when AppState.enabled is set, and is passed to onJsonResponse. Every other outcome, and a
 * JSONException on the way, is logged together with the raw response before onError is called.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

final class ApiResponseListener implements Response.Listener {
    final ApiClient client;
    final ApiCallback callback;

    ApiResponseListener(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        // The payload key is decoded once here because it is checked and read in several places
        // below.
        String payloadKey = StringDecoder.decode(16039);
        JSONObject responseJson = (JSONObject)response;
        String error;

        try {
            if(responseJson.has(payloadKey) && this.client.isCode114(responseJson)) {
                this.callback.onError(StringDecoder.decode(16040));
                return;
            }

            // optBoolean falls back to false when the field is missing or not a boolean, so such a
            // response takes the error path.
            if(responseJson.optBoolean(StringDecoder.decode(16041), false) && responseJson.has(payloadKey)) {
                JSONObject e;
                // When enabled, the payload is a string that is decrypted with the key stored in
                // AppSettings and then parsed. Otherwise it is read as a nested object, and
                // optJSONObject gives null if the value is not an object.
                if(AppState.enabled) {
                    String encryptedData = responseJson.optString(payloadKey);
                    AppSettings settings = AppSettings.getInstance(this.client.context);
                    String secretKey = settings.getValue(StringDecoder.decode(16042));
                    String decryptedString = ReaderUtils.decrypt(encryptedData, secretKey, this.client.context);
                    e = new JSONObject(decryptedString);
                } else {
                    e = responseJson.optJSONObject(payloadKey);
                }

                this.callback.onJsonResponse(e);
                return;
            }

            // Reached when the status flag is false or the payload key is absent.
            error = StringDecoder.decode(16043);
        } catch (JSONException ex) {
            ex.printStackTrace();
            error = StringDecoder.decode(16044);
        }

        String logPrefix = StringDecoder.decode(16045);
        // The detailed file log is written only when LOG_DETAILS is set, but the warning below is
        // logged for every failed response.
        if(ValvanoSDK.LOG_DETAILS) {
            String details = JsonStringUtil.appendJson(responseJson, new StringBuilder(logPrefix));
            ReaderUtils.logToFile(details);
        }

        String msg = new StringBuilder(logPrefix).append(responseJson.toString()).toString();
        Log.w(StringDecoder.decode(16046), msg);
        this.callback.onError(error);
    }
}
