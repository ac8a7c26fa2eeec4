/*
 * Volley listener that turns an ApiClient JSON response into ApiCallback calls. A response that
 * has a data entry and matches isCode114 becomes an error. A response whose flag is true and that
 * has data is decrypted with a key read from AppSettings and yields one boolean and one double,
 * defaulting to false and 0. Any other response, and any JSON failure, logs the decrypted or raw
 * response and reports an error.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import static strings.StringDecoder.select;

final class Collector implements Response.Listener {

    final ApiClient outer;
    final ApiCallback callback;

    Collector(ApiClient outer, ApiCallback cb) {
        this.outer = outer;
        this.callback = cb;
    }

    @Override
    public final void onResponse(Object response) {
        String settingsKey = select(14781);
        String dataKey = select(14782);
        JSONObject resp = (JSONObject) response;
        String errorMsg;
        try {
            // This check comes first, so such a response never reaches decryption.
            if (resp.has(dataKey) && this.outer.isCode114(resp)) {
                this.callback.onError(select(14783));
                return;
            }
            if (resp.optBoolean(select(14784), false) && resp.has(dataKey)) {
                JSONObject data = new JSONObject(ReaderUtils.decrypt(resp.optString(dataKey), AppSettings.getInstance(this.outer.context).getValue(settingsKey), this.outer.context))
                        .getJSONObject(select(14785));
                this.callback.onBoolDouble(data.optBoolean(select(14786), false), data.optDouble(select(14787), 0));
                return;
            } else {
                errorMsg = select(14788);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorMsg = select(14789);
        }
        String decData = ReaderUtils.decrypt(resp.optString(dataKey), AppSettings.getInstance(this.outer.context).getValue(settingsKey), this.outer.context);
        // When decryption gives an empty string, the raw response is logged instead.
        String answer = select(14790) + (decData.isEmpty() ? resp.toString() : decData);
        Log.d(select(14791), answer);
        this.callback.onError(errorMsg);
    }
}
