/*
 * Handles a failed postCard request that carries a token. It logs the error, then, while the
 * ApiClient has retries left, spends one and schedules a CardTokenRetryTask that resends the same
 * payload and token after the client's retry delay. With no retries left, it closes the loading
 * dialogs and passes the error text to the callback.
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
 * Volley error listener that wraps requestCardToken() retry + error display logic.
 */
final class CardTokenErrorListener implements Response.ErrorListener {

    /**
     * These fields, including the token, are kept so that CardTokenRetryTask can repeat the
     * identical call.
     */
    final ApiClient apiClient;
    final JSONObject payload;
    final CardConfig config;
    final String token;
    final ApiCallback callback;

    CardTokenErrorListener(ApiClient apiClient, JSONObject payload, CardConfig config, String token, ApiCallback callback) {
        this.apiClient = apiClient;
        this.payload = payload;
        this.config = config;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logVolleyError(error);
        }
        String stackTraceText = ReaderUtils.getStackTraceText(error);
        String logMsg = StringDecoder.decode(24568) + stackTraceText;
        Log.w(StringDecoder.decode(24569), logMsg);
        // The retry budget is read and decremented on the ApiClient, so it is shared with that
        // client's other listeners; at 0, this failure is final.
        if (apiClient.retriesLeft > 0) {
            apiClient.retriesLeft--;
            // The resend runs on the main looper after retryDelay milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new CardTokenRetryTask(this), apiClient.retryDelay);
            return;
        }
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        callback.onError(String.format(StringDecoder.decode(24571), StringDecoder.decode(24570), stackTraceText));
    }
}
