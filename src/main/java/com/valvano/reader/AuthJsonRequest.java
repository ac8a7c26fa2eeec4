/*
 * Volley POST request with a JSON body whose headers are produced on demand: each getHeaders call
 * fills a new map through AuthHeaderHelper.appendAndStore, using the owning ApiClient's context,
 * and the reply goes to the listeners given at construction.
 */
package com.valvano.reader;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import strings.StringDecoder;

final class AuthJsonRequest extends JsonObjectRequest {
    final ApiClient owner;

    AuthJsonRequest(ApiClient owner, String url, JSONObject params, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        // Method code 1 is Volley's Request.Method.POST, so params is sent as the request body.
        super(1, url, params, callback, errorListener);
        this.owner = owner;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        StringBuilder logBuilder = new StringBuilder(StringDecoder.decode(14714));
        AuthHeaderHelper.appendAndStore(owner.context, StringDecoder.decode(14715), logBuilder, headers, StringDecoder.decode(14716));
        return headers;
    }
}
