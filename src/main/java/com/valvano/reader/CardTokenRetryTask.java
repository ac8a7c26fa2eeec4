/*
 * Runnable posted by CardTokenErrorListener that resends the saved payload, config, token and
 * callback through ApiClient.postCard.
 */
package com.valvano.reader;

final class CardTokenRetryTask implements Runnable {
    final CardTokenErrorListener listener;

    CardTokenRetryTask(CardTokenErrorListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        listener.apiClient.postCard(listener.payload, listener.config, listener.token, listener.callback);
    }
}
