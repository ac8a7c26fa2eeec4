/*
 * Runnable posted by CardUploadErrorListener that resends the saved payload, config and callback
 * through ApiClient.postHologramResult.
 */
package com.valvano.reader;

final class CardUploadRetryTask implements Runnable {
    final CardUploadErrorListener listener;

    CardUploadRetryTask(CardUploadErrorListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        listener.apiClient.postHologramResult(listener.payload, listener.config, listener.callback);
    }
}
