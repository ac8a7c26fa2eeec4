/*
 * POST JSON request to the given URL that sends one header whose value is a fixed prefix followed
 * by the token. The body and both listeners are passed straight to JsonObjectRequest.
 */
package com.valvano.reader;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import strings2.StringDecoder;

/**
 * A POST JsonObjectRequest whose getHeaders() adds one header made of a fixed
 * prefix followed by the given token.
 */
final class InitHeaderRequest extends JsonObjectRequest {

    final String token;

    InitHeaderRequest(String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String token) {
        super(Request.Method.POST, url, jsonRequest, listener, errorListener);
        this.token = token;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Each call builds a new map holding only this one entry. A null token is appended by
        // StringBuilder as the text "null".
        HashMap<String, String> map = new HashMap<>();
        String value = new StringBuilder(StringDecoder.decode(26234)).append(this.token).toString();
        map.put(StringDecoder.decode(26235), value);
        return map;
    }
}
