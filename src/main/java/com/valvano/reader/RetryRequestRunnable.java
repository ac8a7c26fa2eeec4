/*
 * Runnable that replays a stored ApiClient.RequestTask by passing its client, context, url and
 * callback back to ApiClient.resendRequest.
 */
package com.valvano.reader;

final class RetryRequestRunnable implements Runnable
{
    ApiClient.RequestTask task;
    RetryRequestRunnable(ApiClient.RequestTask requestTask)
    {
        task = requestTask;
    }

    @Override
    public void run()
    {
    	ApiClient.resendRequest(task.client, task.context, task.url, task.callback);
    }
}
