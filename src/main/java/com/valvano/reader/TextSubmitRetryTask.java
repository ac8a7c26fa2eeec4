/*
 * Runnable posted by TextSubmitErrorListener that resends the saved payload, text and callback
 * through ApiClient.postTextResult.
 */
package com.valvano.reader;

final class TextSubmitRetryTask implements Runnable {
    final TextSubmitErrorListener listener;

    TextSubmitRetryTask(TextSubmitErrorListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        listener.apiClient.postTextResult(listener.payload, listener.text, listener.callback);
    }
}
