/*
 * Turns a JSON response into an ApiCallback onBoolDouble call. A response that has a payload and
 * that client.isCode114 accepts becomes a fixed error. A successful payload yields a boolean and a
 * double, and anything else is logged and reported through onError. When AppState.counter is 2,
 * the values sit one level deeper, and the payload is decrypted first if AppState.enabled is set;
 * otherwise they are read from the payload itself under other key names.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ScanCountResponseHandler implements Response.Listener
{
    ApiClient client;
    ApiCallback callback;

    ScanCountResponseHandler(ApiClient apiClient, ApiCallback apiCallback)
    {
        this.client = apiClient;
        this.callback = apiCallback;
    }

    @Override
    public void onResponse(Object o)
    {
        JSONObject response = (JSONObject) o;
        // Declared as Object but only ever holds a String, which the cast before onError relies
        // on.
        Object message = StringDecoder.decode(24558);
        try
        {
            // This check runs before the success flag is read, so a code-114 response becomes the
            // fixed error even when it also reports success.
            if ((response.has(StringDecoder.decode(24548))) && (client.isCode114(response)))
            {
                callback.onError(StringDecoder.decode(24549));
                return;
            }
            if ((response.optBoolean(StringDecoder.decode(24550), false)) && (response.has(StringDecoder.decode(24548))))
            {
                if (AppState.counter == 2)
                {
                    // Unlike ApiSuccessHandler, counter 2 without enabled still takes this branch
                    // and reads the payload as a plain object. The decryption key comes from
                    // AppSettings, not from a constructor field.
                    JSONObject object = (AppState.enabled ? new JSONObject(ReaderUtils.decrypt(response.optString(StringDecoder.decode(24548)), AppSettings.getInstance(client.context).getValue(StringDecoder.decode(24551)), client.context)) : response.optJSONObject(StringDecoder.decode(24548)));
                    // getJSONObject throws when the inner object is missing, which leads to the
                    // catch below with the parse-failure message.
                    JSONObject media = object.getJSONObject(StringDecoder.decode(24552));
                    callback.onBoolDouble(media.optBoolean(StringDecoder.decode(24553), false), media.optDouble(StringDecoder.decode(24554), 0.0D));
                    return;
                }
                JSONObject object = response.getJSONObject(StringDecoder.decode(24548));
                // Missing values fall back to false and 0.0 instead of failing.
                callback.onBoolDouble(object.optBoolean(StringDecoder.decode(24555), false), object.optDouble(StringDecoder.decode(24556), 0.0D));
                object.optString(StringDecoder.decode(24557));
                return;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            message = StringDecoder.decode(24559);
        }
        if (ValvanoSDK.LOG_DETAILS)
        {
            ReaderUtils.logToFile(JsonStringUtil.appendJson(response, new StringBuilder(StringDecoder.decode(24560))));
        }
        Log.w(StringDecoder.decode(24561), StringDecoder.decode(24560) + response.toString());
        callback.onError((String) message);
    }
}
