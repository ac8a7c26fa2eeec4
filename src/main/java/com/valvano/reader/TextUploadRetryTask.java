/*
 * Runnable posted by TextUploadErrorListener that resends the saved payload, text and callback
 * through ApiClient.postJsonTo.
 */
package com.valvano.reader;

final class TextUploadRetryTask implements Runnable {
    final TextUploadErrorListener listener;

    TextUploadRetryTask(TextUploadErrorListener l) {
        this.listener = l;
    }

    @Override
    public final void run() {
        listener.apiClient.postJsonTo(listener.payload, listener.text, listener.callback);
    }
}
