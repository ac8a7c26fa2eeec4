/*
 * Volley JSON request sent with method 1, which is POST in Volley's Request.Method. Its headers
 * are filled for each request by AuthHeaderHelper from the client's context and table strings.
 */
package com.valvano.reader;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import strings.StringTable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthenticatedRequest
extends JsonObjectRequest {
    final ApiClient client;

    AuthenticatedRequest(ApiClient apiClient, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(1, url, body, listener, errorListener);
        this.client = apiClient;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A fresh map is built on every getHeaders call, so the values are read again each time
        // Volley asks for them.
        HashMap<String, String> headers = new HashMap<String, String>();
        StringBuilder builder = new StringBuilder(StringTable.get(8594));
        AuthHeaderHelper.appendAndStore(this.client.context, StringTable.get(8595), builder, headers, StringTable.get(8596));
        return headers;
    }
}
