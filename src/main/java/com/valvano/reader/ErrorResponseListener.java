/*
 * Handles a Volley request failure. It logs the error, closes all three loading helpers, and
 * passes ApiCallback.onError a formatted string that holds a title and the error's stack trace
 * text.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import strings.StringDecoder;

final class ErrorResponseListener implements Response.ErrorListener {
    final ApiClient client;
    final ApiCallback callback;

    ErrorResponseListener(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logVolleyError(error);
        }

        String stackTrace = ReaderUtils.getStackTraceText(error);
        String message = StringDecoder.decode(18645) + stackTrace;
        Log.d(StringDecoder.decode(18646), message);
        // All three helpers are closed before onError, so whichever one was shown for this request
        // is gone when the callback runs.
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        ApiCallback callback = this.callback;
        String title = StringDecoder.decode(18647);
        Object[] args = new Object[]{title, stackTrace};
        String formatted = String.format(StringDecoder.decode(18648), args);
        callback.onError(formatted);
    }
}
