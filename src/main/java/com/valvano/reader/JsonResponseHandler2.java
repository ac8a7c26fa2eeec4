/*
 * Unpacks an ApiClient JSON reply and sends either the array under the result key to
 * ApiCallback.onArrayResult or an error string to onError. The data member is decrypted with a
 * stored setting when AppState.counter is 2 and AppState.enabled is set, and read as a nested
 * object otherwise. A false success flag, missing data or a JSONException fall through to one
 * generic onError at the end, written to the log file first when LOG_DETAILS is on.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

final class JsonResponseHandler2 implements Response.Listener<JSONObject>
{
  final ApiClient owner;
  
  final ApiCallback callback;
  
  JsonResponseHandler2(ApiClient owner, ApiCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

    @Override
    public final void onResponse(JSONObject response) {
        String resultKey = StringDecoder.decode(13764);
        String errorKey = StringDecoder.decode(13765);
        String successKey = StringDecoder.decode(13766);
        String dataKey = StringDecoder.decode(13767);
        String errorMessage = StringDecoder.decode(13768);
        String errorType;

        try {
            // Checked before the success flag: data flagged by isCode114 ends with its own
            // message.
            if (response.has(dataKey) && owner.isCode114(response)) {
                callback.onError(StringDecoder.decode(13769));
                return;
            }

            // A missing success flag counts as false, so the reply drops to the generic error
            // below.
            if (response.optBoolean(StringDecoder.decode(13770), false) && response.has(dataKey)) {
                JSONObject jResponse;
                if (AppState.counter == 2 && AppState.enabled) {
                    jResponse = new JSONObject(ReaderUtils.decrypt(
                            response.optString(dataKey),
                            AppSettings.getInstance(owner.context).getValue(StringDecoder.decode(13771)),
                            owner.context));
                    if (ValvanoSDK.LOG_DETAILS) {
                        ReaderUtils.logToFile(successKey + jResponse.toString());
                    }
                } else {
                    jResponse = response.getJSONObject(dataKey);
                }

                // Inner error code 109 has its own message; optInt falls back to -1, so a missing
                // or non-numeric code never matches.
                if (jResponse.has(errorKey) && jResponse.optInt(errorKey, -1) == 109) {
                    callback.onError(StringDecoder.decode(13772));
                    return;
                }

                // A missing result object throws JSONException into the catch below; a missing or
                // non-array value under the same key inside it reaches onArrayResult as null.
                JSONObject resultObj = jResponse.getJSONObject(resultKey);
                resultObj.optString(StringDecoder.decode(13773));
                callback.onArrayResult(resultObj.optJSONArray(resultKey));
                return;
            }
            // Reached when the success flag is false or the data member is absent.
            errorType = StringDecoder.decode(13774);
        } catch (JSONException e) {
            // errorMessage now carries the base message plus the stack trace, and is wrapped again
            // below with the full response.
            errorMessage = String.format(StringDecoder.decode(13775), errorMessage, ReaderUtils.stackTraceToString(e));
            errorType = StringDecoder.decode(13776);
        }

        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(successKey)));
        }
        String errorResponseMessage = String.format(StringDecoder.decode(13777), errorMessage, response.toString());
        Log.w(StringDecoder.decode(13778), errorResponseMessage);
        // The final text joins the error type chosen above with that message and the response's
        // full JSON.
        callback.onError(String.format(StringDecoder.decode(13779), errorType, errorResponseMessage));
    }
}
