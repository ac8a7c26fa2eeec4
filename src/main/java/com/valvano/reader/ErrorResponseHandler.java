/*
 * Volley error listener for ApiClient requests. It logs the failure, dismisses every loading
 * dialog, and passes one formatted message to ApiCallback.onError.
 */
package com.valvano.reader;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import strings.StringTable;

final class ErrorResponseHandler
implements Response.ErrorListener {
    final ApiClient client;
    final ApiCallback callback;

    ErrorResponseHandler(ApiClient apiClient, ApiCallback callback) {
        this.client = apiClient;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (ValvanoSDK.LOG_DETAILS) {
            Context context = this.client.context;
            ReaderUtils.logVolleyError(error);
        }
        // The stack trace text goes both to the debug log and to the error message the caller
        // receives.
        String details = ReaderUtils.getStackTraceText(error);
        String message = StringTable.get(8618) + details;
        Log.d(StringTable.get(8619), message);
        // All three dialog types are dismissed because the handler does not know which one the
        // request opened.
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        ApiCallback apiCallback = this.callback;
        Object[] args = new Object[]{StringTable.get(8620), details};
        apiCallback.onError(String.format(StringTable.get(8621), args));
    }
}
