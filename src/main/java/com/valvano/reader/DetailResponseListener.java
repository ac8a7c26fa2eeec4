/*
 * Handles the JSON reply to a detail request and reports it through an ApiCallback. A reply
 * flagged with code 114 gets an immediate error. A reply with a true flag and a result object
 * completes. Any other reply is logged in full and reported as an error.
 */
package com.valvano.reader;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import strings.StringDecoder;

final class DetailResponseListener implements Response.Listener<JSONObject> {
    final ApiClient client;
    final ApiCallback callback;

    DetailResponseListener(ApiClient apiClient, ApiCallback cb) {
        this.client = apiClient;
        this.callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The code-114 test applies only when the result key is present; a match ends handling
            // with its own error message.
            if (response.has(StringDecoder.decode(3994))) {
                if (client.isCode114(response)) {
                    callback.onError(StringDecoder.decode(3995));
                    return;
                }
            }
            // Both conditions must hold: the boolean flag, which defaults to false when absent,
            // and the result key; otherwise the reply takes the warning branch.
            if (response.optBoolean(StringDecoder.decode(3996), false) && response.has(StringDecoder.decode(3994))) {
                JSONObject result = response.getJSONObject(StringDecoder.decode(3994));
                // The value is read but not kept, so onComplete receives nothing from the result.
                result.optString(StringDecoder.decode(3997));
                callback.onComplete();
            } else {
                String errMsg = StringDecoder.decode(3998);
                String tag = StringDecoder.decode(4001);
                StringBuilder info = new StringBuilder(StringDecoder.decode(4000));
                String logMsg = info.append(response.toString()).toString();
                Log.w(tag, logMsg);
                callback.onError(errMsg);
            }
        } catch (JSONException e) {
            // getJSONObject throws here when the result value is not a JSON object; the reply is
            // still logged, but the caller gets a separate message.
            e.printStackTrace();
            String errMsg = StringDecoder.decode(3999);
            String tag = StringDecoder.decode(4001);
            StringBuilder info = new StringBuilder(StringDecoder.decode(4000));
            String logMsg = info.append(response.toString()).toString();
            Log.w(tag, logMsg);
            callback.onError(errMsg);
        }
    }
}
