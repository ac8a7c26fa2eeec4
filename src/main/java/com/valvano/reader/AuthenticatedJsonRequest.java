/*
 * Volley JSON request whose headers are built fresh on each send by AuthHeaderHelper, using the
 * client's context.
 */
package com.valvano.reader;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthenticatedJsonRequest extends JsonObjectRequest
{
    ApiClient client;

    AuthenticatedJsonRequest(ApiClient apiClient, String url, JSONObject object, Response.Listener listener, Response.ErrorListener error)
    {
        // Method 1 is Volley's POST, so the JSON object goes out as the request body.
        super(1, url, object, listener, error);
        this.client = apiClient;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // The headers are rebuilt on every call. Whatever AuthHeaderHelper puts into this map is
        // the full header set returned to Volley.
        HashMap<String, String> headers = new HashMap<>();
        StringBuilder builder = new StringBuilder(StringDecoder.decode(20262));
        AuthHeaderHelper.appendAndStore(client.context, StringDecoder.decode(20263), builder, headers, StringDecoder.decode(20264));
        return headers;
    }
}
