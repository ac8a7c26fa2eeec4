/*
 * Handles Volley request failures. It logs the error's stack trace, closes the three loading
 * dialogs and passes a formatted message containing that trace to the ApiCallback.
 */
package com.valvano.reader;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import strings.StringTable;

final class ErrorResponseListener2 implements Response.ErrorListener {

    final ApiClient client;
    final ApiCallback callback;

    ErrorResponseListener2(ApiClient client, ApiCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String logPrefix = StringTable.a(25857);
        if (ValvanoSDK.LOG_DETAILS) {
            ReaderUtils.logVolleyError(volleyError);
        }
        // The same trace text is used for the debug log and for the message passed to the
        // callback.
        String stackTrace = ReaderUtils.getStackTraceText(volleyError);
        Log.d(StringTable.a(25858), logPrefix + stackTrace);

        // Hide loading indicators
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();

        String errorLabel = StringTable.a(25859);
        String messageFormat = StringTable.a(25860);
        // The message combines a fixed label with the stack trace. Callers such as CardScanner
        // split it on a delimiter to separate the display text from the detail.
        callback.onError(String.format(messageFormat, errorLabel, stackTrace));
    }
}
