/*
 * Runnable that replays a queued ApiClient.SecondaryRequest by calling the owner's
 * sendSecondaryRequest with its payload, endpoint and callback.
 */
package com.valvano.reader;

final class SecondaryTaskRunner implements Runnable {
    final ApiClient.SecondaryRequest task;

    SecondaryTaskRunner(ApiClient.SecondaryRequest task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.owner.sendSecondaryRequest(this.task.payload, this.task.endpoint, this.task.callback);
    }
}
