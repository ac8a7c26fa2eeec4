/*
 * Runnable posted by CardSubmitErrorListener that resends the saved payload, config and callback
 * through ApiClient.postCardResult.
 */
package com.valvano.reader;

final class CardSubmitRetryTask implements Runnable {
    final CardSubmitErrorListener listener;

    CardSubmitRetryTask(CardSubmitErrorListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        listener.apiClient.postCardResult(listener.payload, listener.config, listener.callback);
    }
}
