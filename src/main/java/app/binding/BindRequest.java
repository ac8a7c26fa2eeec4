/*
 * Registers a caller with a ServiceConnector on the connector's handler thread. It records the
 * caller's callback, counts one more user and hands the wrapped request over to run now or after
 * binding. All three steps run under the connector's lock, the same lock UnbindRequest takes, so
 * counting and queueing cannot interleave with an unbind.
 */
package app.binding;

import strings.StringTable;
import tasks.RequestCallback;

final class BindRequest extends ServiceRequest
{
    final RequestCallback callback;
    
    final ServiceRequest request;
    
    final ServiceConnector owner;
    
    BindRequest
    (
        final ServiceConnector parent,
        final RequestCallback pcb, 
        final RequestCallback cb, 
        final ServiceRequest req
    )
    {
        super(pcb);
        this.callback = cb;
        this.request = req;
        this.owner = parent;
    }

    @Override
    public final void execute()
    {
        synchronized (ServiceConnector.getLock(owner))
        {
            ServiceConnector.addCallback(owner, callback);
            
            // getAndIncrement returns the old count, so the log fires only when another user was
            // already counted: 0 becomes 1 silently, 1 becomes 2 with a log.
            if (ServiceConnector.getRefCount(owner).getAndIncrement() > 0)
            {
                ServiceConnector.getLogger(owner).debug
                (
                    StringTable.get(27124)
                );
            }
            
            ServiceConnector.enqueueAndBind(owner, request);
        }
    }
}
