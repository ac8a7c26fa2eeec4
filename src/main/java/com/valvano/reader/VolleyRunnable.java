package com.valvano.reader;

/**
 * Runnable that, when run, forwards the fields of an ApiClient.ResponseListener to
 * ApiClient.dispatchResult, which takes payload before request, plus an extra value, unlike the
 * two sibling runnables.
 */
final class VolleyRunnable implements Runnable {
    final ApiClient.ResponseListener listener;

    VolleyRunnable(ApiClient.ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ApiClient.ResponseListener responseListener = this.listener;
        ApiClient.dispatchResult(responseListener.apiClient, responseListener.payload, responseListener.request, responseListener.extra, responseListener.callback);
    }
}
