/*
 * Handles a failed postCardResult request. It logs the error, then, while the ApiClient has
 * retries left, spends one and schedules a CardSubmitRetryTask that resends the same payload after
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
 * Volley error listener that retries fetchCard() and otherwise reports the error.
 */
final class CardSubmitErrorListener implements Response.ErrorListener {

    /**
     * These four fields are kept so that CardSubmitRetryTask can rebuild the same call.
     */
    final ApiClient apiClient;
    final JSONObject payload;
    final CardConfig config;
    final ApiCallback callback;

    CardSubmitErrorListener(ApiClient apiClient, JSONObject payload, CardConfig config, ApiCallback callback) {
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
        String logMsg = StringDecoder.decode(22734) + stackTraceText;
        Log.w(StringDecoder.decode(22735), logMsg);
        // The count is shared through the ApiClient with its other listeners. At 1, one resend is
        // scheduled and the count becomes 0, so the next failure handled here goes straight to the
        // callback.
        if (apiClient.retriesLeft > 0) {
            apiClient.retriesLeft--;
            // Runs on the main looper after retryDelay milliseconds, not on the thread that
            // reported the error.
            new Handler(Looper.getMainLooper()).postDelayed(new CardSubmitRetryTask(this), apiClient.retryDelay);
            return;
        }
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        callback.onError(String.format(StringDecoder.decode(22737), StringDecoder.decode(22736), stackTraceText));
    }
}
