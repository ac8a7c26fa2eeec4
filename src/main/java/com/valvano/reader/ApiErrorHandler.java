/*
 * Turns a failed Volley request into an ApiCallback error. It logs the error details when detailed
 * logging is on and prints the stack trace. It then closes all three loading and progress dialogs
 * the SDK may be showing, and reports one fixed message through onError.
 */
package com.valvano.reader;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import strings.StringDecoder;

final class  ApiErrorHandler implements Response.ErrorListener
{
    ApiCallback callback;
    ApiClient client;
    ApiErrorHandler(ApiClient client, ApiCallback callback)
    {
        this.client = client;
        this.callback = callback;
    }
    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (ValvanoSDK.LOG_DETAILS)
        {
            ReaderUtils.logVolleyError(error);
        }
        error.printStackTrace();
        LoadingDialog.hideLoading();
        LoadingDialog2.dismiss();
        ProgressDialog.hideLoading();
        callback.onError(StringDecoder.decode(22625));
    }
}
