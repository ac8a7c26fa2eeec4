/*
 * A POST JsonObjectRequest whose headers come from AuthHeaderHelper, using the client's context.
 * Volley asks for the headers when it sends the request, so the map is built anew on each call.
 */
package com.valvano.reader;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import strings.StringDecoder;

final class HeadersRequest extends JsonObjectRequest {
    final ApiClient client;

    HeadersRequest(ApiClient client, String url, JSONObject payload, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, payload, listener, errorListener);
        this.client = client;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap<>();
        StringBuilder authBuilder = new StringBuilder(StringDecoder.decode(16128));
        // Only the entries AuthHeaderHelper puts into headerMap are sent. The builder is seeded
        // with a decoded prefix before the helper appends to it.
        AuthHeaderHelper.appendAndStore(this.client.context, StringDecoder.decode(16129), authBuilder, headerMap, StringDecoder.decode(16130));
        return headerMap;
    }
}
