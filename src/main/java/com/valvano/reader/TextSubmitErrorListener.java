/*
 * Handles a failed postTextResult request. It logs the error, then, while the ApiClient has
 * retries left, spends one and schedules a TextSubmitRetryTask that resends the payload and text
 * after the client's retry delay. With no retries left, it closes the loading dialogs and passes
 * the error text to the callback.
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
 * Volley error listener that wraps submitText() retry + error display logic.
 */
final class TextSubmitErrorListener implements Response.ErrorListener {

    /**
     * These four fields are kept so that TextSubmitRetryTask can repeat the identical call.
     */
    final ApiClient apiClient;
    final JSONObject payload;
    final String text;
    final ApiCallback callback;

    TextSubmitErrorListener(ApiClient apiClient, JSONObject payload, String text, ApiCallback callback) {
        this.apiClient = apiClient;
        this.payload = payload;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logVolleyError(error);
        }
        String stackTraceText = ReaderUtils.getStackTraceText(error);
        String logMsg = StringDecoder.decode(24605) + stackTraceText;
        Log.w(StringDecoder.decode(24606), logMsg);
        // The retry budget is read and decremented on the shared ApiClient; at 0, this failure
        // goes to the callback.
        if (apiClient.retriesLeft > 0) {
            apiClient.retriesLeft--;
            // The resend runs on the main looper after retryDelay milliseconds.
            new Handler(Looper.getMainLooper()).postDelayed(new TextSubmitRetryTask(this), apiClient.retryDelay);
            return;
        }
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        callback.onError(String.format(StringDecoder.decode(24608), StringDecoder.decode(24607), stackTraceText));
    }
}
