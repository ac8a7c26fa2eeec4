/*
 * Volley JSON request sent with method 1, which is Request.Method.POST, whose headers are built
 * from the ApiClient's context instead of Volley's defaults.
 */
package com.valvano.reader;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import strings.StringTable;

final class AuthenticatedRequest2 extends JsonObjectRequest {
    final ApiClient client;

    AuthenticatedRequest2(ApiClient apiClient, String str, JSONObject jSONObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(1, str, jSONObject, listener, errorListener);
        this.client = apiClient;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A fresh map per call is handed to AuthHeaderHelper.appendAndStore and returned as the
        // headers, so whatever that call puts in it is sent.
        HashMap<String, String> hashMap = new HashMap<>();
        StringBuilder builder = new StringBuilder(StringTable.get(13373));
        AuthHeaderHelper.appendAndStore(this.client.context, StringTable.get(13374), builder, hashMap, StringTable.get(13375));
        return hashMap;
    }
}
