/*
 * Handles the JSON reply to a Volley request and reports the outcome through an ApiCallback. A
 * reply flagged with code 114 fails at once. A reply with a true flag and a result object
 * finishes. Anything else, including a malformed result, is logged as a warning with the full
 * reply and turned into an error message.
 */
package com.valvano.reader;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import strings.StringDecoder;

final class CheckResponseListener implements Response.Listener<JSONObject> {
    final ApiClient client;
    final ApiCallback callback;

    CheckResponseListener(ApiClient apiClient, ApiCallback cb) {
        this.client = apiClient;
        this.callback = cb;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // The code-114 check runs only when the result key exists; on a match, onError gets
            // its own message and no other branch runs.
            if (response.has(StringDecoder.decode(1284))) {
                if (client.isCode114(response)) {
                    callback.onError(StringDecoder.decode(1285));
                    return;
                }
            }
            // Success needs both the boolean flag set to true, where a missing flag counts as
            // false, and the result key present; if either fails, the reply goes to the warning
            // path.
            if (response.optBoolean(StringDecoder.decode(1286), false) && response.has(StringDecoder.decode(1284))) {
                JSONObject result = response.getJSONObject(StringDecoder.decode(1284));
                // The read value is discarded, and onFinish is called with no data.
                result.optString(StringDecoder.decode(1287));
                callback.onFinish();
            } else {
                String errMsg = StringDecoder.decode(1288);
                String tag = StringDecoder.decode(1291);
                StringBuilder info = new StringBuilder(StringDecoder.decode(1290));
                String logMsg = info.append(response.toString()).toString();
                Log.w(tag, logMsg);
                callback.onError(errMsg);
            }
        } catch (JSONException e) {
            // Reached when getJSONObject finds a value under the result key that is not an object;
            // it logs the same warning as the failure branch but sends a different error message.
            e.printStackTrace();
            String errMsg = StringDecoder.decode(1289);
            String tag = StringDecoder.decode(1291);
            StringBuilder info = new StringBuilder(StringDecoder.decode(1290));
            String logMsg = info.append(response.toString()).toString();
            Log.w(tag, logMsg);
            callback.onError(errMsg);
        }
    }
}
