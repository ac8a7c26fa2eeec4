package com.valvano.reader;

/**
 * Runnable that, when run, passes the API client, request, payload and callback held by an
 * ApiClient.ResultListener to ApiClient.deliverResult, so the call can be deferred by whatever
 * runs it.
 */
final class VolleyResultRunnable implements Runnable {
    final ApiClient.ResultListener listener;

    VolleyResultRunnable(ApiClient.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ApiClient.ResultListener resultListener = this.listener;
        ApiClient.deliverResult(resultListener.apiClient, resultListener.request, resultListener.payload, resultListener.callback);
    }
}
