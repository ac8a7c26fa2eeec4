/*
 * Runnable posted by JsonFetchErrorListener that resends the saved payload and callback through
 * ApiClient.postBase.
 */
package com.valvano.reader;

final class JsonFetchRetryTask implements Runnable {
    final JsonFetchErrorListener listener;

    JsonFetchRetryTask(JsonFetchErrorListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        listener.apiClient.postBase(listener.payload, listener.callback);
    }
}
