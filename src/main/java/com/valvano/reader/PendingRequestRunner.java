/*
 * Runnable that replays a queued ApiClient.PendingRequest by passing its endpoint, payload,
 * attempt and callback back to the owning client's sendPendingRequest.
 */
package com.valvano.reader;

final class PendingRequestRunner implements Runnable {
    final ApiClient.PendingRequest task;

    PendingRequestRunner(ApiClient.PendingRequest task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.owner.sendPendingRequest(this.task.endpoint, this.task.payload, this.task.attempt, this.task.callback);
    }
}
