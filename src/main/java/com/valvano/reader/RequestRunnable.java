/*
 * Runs a queued ApiClient.RequestTask by passing its owner, url, payload and callback to
 * ApiClient.executeRequest.
 */
package com.valvano.reader;

final class RequestRunnable implements Runnable {
    final ApiClient.RequestTask task;

    RequestRunnable(ApiClient.RequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ApiClient.executeRequest(this.task.owner, this.task.url, this.task.payload, this.task.callback);
    }
}
