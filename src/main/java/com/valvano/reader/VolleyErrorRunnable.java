package com.valvano.reader;

/**
 * Runnable that, when run, passes the API client, request, payload and callback held by an
 * ApiClient.ErrorListener to ApiClient.deliverError, so the call can be deferred by whatever runs
 * it.
 */
final class VolleyErrorRunnable implements Runnable {
    final ApiClient.ErrorListener listener;

    VolleyErrorRunnable(ApiClient.ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ApiClient.ErrorListener errorListener = this.listener;
        ApiClient.deliverError(errorListener.apiClient, errorListener.request, errorListener.payload, errorListener.callback);
    }
}
