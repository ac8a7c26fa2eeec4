/*
 * Lets an ApiClient response be delivered later, for example when posted to a thread, by calling
 * the outer handler with the task's stored data and callback.
 */
package com.valvano.reader;

/**
 * Runnable for dispatching asynchronous API response.
 */
final class ResponseDispatchRunnable implements Runnable {

    final ApiClient.ResponseTask task;

    ResponseDispatchRunnable(ApiClient.ResponseTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.outer.onResponse(task.data, task.callback);
    }
}
