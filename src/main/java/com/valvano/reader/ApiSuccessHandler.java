/*
 * Handles a successful JSON response for an ApiCallback. When the response carries a true success
 * flag and a payload, two strings are read from the payload and sent to onTextResult. Depending on
 * the app state, that payload is either decrypted with the stored key or read as a nested object.
 * Any other response is logged and turns into onError with a fixed message.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;

import strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class ApiSuccessHandler implements Response.Listener
{
    ApiClient apiClient;
    ApiCallback callBack;
    String key;

    ApiSuccessHandler(ApiClient client, String key, ApiCallback apiCallback)
    {
        this.apiClient = client;
        this.key = key;
        this.callBack = apiCallback;
    }

    @Override
    public void onResponse(Object o)
    {
        // Default error text; it is kept unless JSON parsing fails, in which case a second fixed
        // message replaces it.
        String message = StringDecoder.decode(22695);
        JSONObject data = (JSONObject) o;
        try
        {
            if ((data.optBoolean(StringDecoder.decode(22692), false)) && (data.has(StringDecoder.decode(22691))))
            {
                JSONObject media;
                // The payload is a string to decrypt with key only when AppState.counter is 2 and
                // AppState.enabled is set. In every other state it is read as a nested JSON
                // object.
                if ((AppState.counter == 2 && AppState.enabled))
                {
                    media = new JSONObject(ReaderUtils.decrypt(data.optString(StringDecoder.decode(22691)), key, apiClient.context));
                    if (ValvanoSDK.LOG_DETAILS)
                    {
                        ReaderUtils.logToFile(StringDecoder.decode(22690) + media.toString());
                    }
                }
                else
                {
                    media = data.optJSONObject(StringDecoder.decode(22691));
                }
                callBack.onTextResult(media.optString(StringDecoder.decode(22693)), media.optString(StringDecoder.decode(22694)));
                // Returning here skips the logging and onError path below, so a successful
                // response reaches only onTextResult.
                return;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            message = StringDecoder.decode(22696);
        }
        if (ValvanoSDK.LOG_DETAILS)
        {
            ReaderUtils.logToFile(JsonStringUtil.appendJson(data, new StringBuilder(StringDecoder.decode(22690))));
        }
        Log.w(StringDecoder.decode(22697), StringDecoder.decode(22690) + data.toString());
        callBack.onError(message);
    }
}
