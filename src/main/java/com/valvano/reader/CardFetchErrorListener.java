/*
 * Handles a failed postCardScored request. It logs the error, then, while the ApiClient has
 * retries left, spends one and schedules a CardFetchRetryTask that resends the same payload after
 * the client's retry delay. With no retries left, it closes the loading dialogs and passes the
 * error text to the callback.
 */
package com.valvano.reader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvano.reader.Model.ScanConfig.CardConfig;

import org.json.JSONObject;

import strings2.StringDecoder;

/**
 * Volley error listener that wraps fetchCard() retry + error display logic.
 */
final class CardFetchErrorListener implements Response.ErrorListener {

    /**
     * These four fields are kept so that CardFetchRetryTask can rebuild the same call.
     */
    final ApiClient apiClient;
    final JSONObject payload;
    final CardConfig config;
    final ApiCallback callback;

    CardFetchErrorListener(ApiClient apiClient, JSONObject payload, CardConfig config, ApiCallback callback) {
        this.apiClient = apiClient;
        this.payload = payload;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logVolleyError(error);
        }
        String stackTraceText = ReaderUtils.getStackTraceText(error);
        String logMsg = StringDecoder.decode(23582) + stackTraceText;
        Log.w(StringDecoder.decode(23583), logMsg);
        // The retry budget lives on the ApiClient, so every listener of that client draws from it.
        // At 1, one resend is scheduled and the count drops to 0, so the next failure handled here
        // goes straight to the callback.
        if (apiClient.retriesLeft > 0) {
            apiClient.retriesLeft--;
            // Posted to the main looper, so the resend starts on the UI thread after retryDelay
            // milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new CardFetchRetryTask(this), apiClient.retryDelay);
            return;
        }
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        callback.onError(String.format(StringDecoder.decode(23585), StringDecoder.decode(23584), stackTraceText));
    }
}
