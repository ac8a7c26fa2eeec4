/*
 * Turns a Volley failure on an ApiClient request into one ApiCallback.onError call: the error's
 * stack-trace text is logged, the loading dialogs are closed, and the same text is formatted into
 * the message passed on.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import strings.StringDecoder;

final class ErrorResponseHandler2 implements Response.ErrorListener {
    final ApiClient owner;
    final ApiCallback callback;

    ErrorResponseHandler2(ApiClient owner, ApiCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (ValvanoSDK.LOG_DETAILS) ReaderUtils.logVolleyError(error);

        String errorResponseStatus = ReaderUtils.getStackTraceText(error);
        String logMessage = StringDecoder.decode(14840) + errorResponseStatus;
        Log.d(StringDecoder.decode(14841), logMessage);

        // hide all loading
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();

        // The three dialogs are closed before onError runs, so the callback starts with none of
        // them on screen.
        callback.onError(String.format(StringDecoder.decode(14843),
                StringDecoder.decode(14842),
                errorResponseStatus));
    }
}
