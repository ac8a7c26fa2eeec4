/*
 * Runnable that replays a stored ApiClient.ResponseHandler by passing its client, request key,
 * body and callback to ApiClient.dispatch when run.
 */
package com.valvano.reader;

final class DeferredCallRunner implements Runnable {

    final com.valvano.reader.ApiClient.ResponseHandler entry;

    DeferredCallRunner(com.valvano.reader.ApiClient.ResponseHandler entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        com.valvano.reader.ApiClient.ResponseHandler h = this.entry;
        ApiClient.dispatch(h.outer, h.requestKey, h.requestBody, h.callback);
    }
}
