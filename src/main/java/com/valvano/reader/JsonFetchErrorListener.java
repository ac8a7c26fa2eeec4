/*
 * Handles a failed postBase request. It logs the error, then, while the ApiClient has retries
 * left, spends one and schedules a JsonFetchRetryTask that resends the payload after the client's
 * retry delay. With no retries left, it closes the loading dialogs and passes the error text to
 * the callback.
 */
package com.valvano.reader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import strings2.StringDecoder;

/**
 * Volley error listener that wraps fetchJson() retry + error display logic.
 */
final class JsonFetchErrorListener implements Response.ErrorListener {

    /**
     * Only the payload and callback are needed to repeat a postBase call.
     */
    final ApiClient apiClient;
    final JSONObject payload;
    final ApiCallback callback;

    JsonFetchErrorListener(ApiClient apiClient, JSONObject payload, ApiCallback callback) {
        this.apiClient = apiClient;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logVolleyError(error);
        }
        String stackTraceText = ReaderUtils.getStackTraceText(error);
        String logMsg = StringDecoder.decode(23022) + stackTraceText;
        Log.w(StringDecoder.decode(23023), logMsg);
        // The retry budget is shared through the ApiClient; at 0, this failure is final.
        if (apiClient.retriesLeft > 0) {
            apiClient.retriesLeft--;
            // The resend runs on the main looper after retryDelay milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new JsonFetchRetryTask(this), apiClient.retryDelay);
            return;
        }
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        callback.onError(String.format(StringDecoder.decode(23025), StringDecoder.decode(23024), stackTraceText));
    }
}
