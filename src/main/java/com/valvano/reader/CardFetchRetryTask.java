/*
 * Runnable posted by CardFetchErrorListener that resends the saved payload, config and callback
 * through ApiClient.postCardScored.
 */
package com.valvano.reader;

final class CardFetchRetryTask implements Runnable {
    final CardFetchErrorListener listener;

    CardFetchRetryTask(CardFetchErrorListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        listener.apiClient.postCardScored(listener.payload, listener.config, listener.callback);
    }
}
