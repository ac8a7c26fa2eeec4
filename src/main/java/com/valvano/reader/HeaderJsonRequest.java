/*
 * Volley JSON request that always uses method 1 (Volley's POST). It builds its headers on every
 * send through AuthHeaderHelper, using the owning ApiClient's context.
 */
package com.valvano.reader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import strings.StringDecoder;

final class HeaderJsonRequest extends JsonObjectRequest {
    final ApiClient client;
    HeaderJsonRequest(ApiClient apiClient, String url, JSONObject body, Response.Listener<JSONObject> response, Response.ErrorListener error) {
        super(1, url, body, response, error);
        this.client = apiClient;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is made on each call, so the only headers sent are the entries the helper
        // adds.
        HashMap<String, String> headers = new HashMap<String, String>();
        StringBuilder message = new StringBuilder(StringDecoder.decode(1026));
        // The helper receives the context, two decoded strings, a builder seeded with a decoded
        // prefix, and the header map.
        AuthHeaderHelper.appendAndStore(client.context,
                StringDecoder.decode(1027), message,
                headers, StringDecoder.decode(1028));
        return headers;
    }
}
