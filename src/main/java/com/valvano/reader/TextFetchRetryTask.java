/*
 * Runnable posted by TextFetchErrorListener that resends the saved payload, text and callback
 * through ApiClient.postCodeResult.
 */
package com.valvano.reader;

final class TextFetchRetryTask implements Runnable {
    final TextFetchErrorListener listener;

    TextFetchRetryTask(TextFetchErrorListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        listener.apiClient.postCodeResult(listener.payload, listener.text, listener.callback);
    }
}
