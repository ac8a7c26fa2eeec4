/*
 * Handles a failed postHologramResult request. It logs the error, then, while the ApiClient has
 * retries left, spends one and schedules a CardUploadRetryTask that resends the same payload after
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
 * Volley error listener that wraps uploadCard() retry + error display logic.
 */
final class CardUploadErrorListener implements Response.ErrorListener {

    /**
     * These four fields are kept so that CardUploadRetryTask can rebuild the same call.
     */
    final ApiClient apiClient;
    final JSONObject payload;
    final CardConfig config;
    final ApiCallback callback;

    CardUploadErrorListener(ApiClient apiClient, JSONObject payload, CardConfig config, ApiCallback callback) {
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
        String logMsg = StringDecoder.decode(9325) + stackTraceText;
        Log.w(StringDecoder.decode(9326), logMsg);
        // The count lives on the ApiClient and is shared with its other listeners. At 1, one
        // resend is scheduled and the count becomes 0, so the next failure handled here reaches
        // the callback.
        if (apiClient.retriesLeft > 0) {
            apiClient.retriesLeft--;
            // The resend starts on the main looper after retryDelay milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new CardUploadRetryTask(this), apiClient.retryDelay);
            return;
        }
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        callback.onError(String.format(StringDecoder.decode(9328), StringDecoder.decode(9327), stackTraceText));
    }
}
