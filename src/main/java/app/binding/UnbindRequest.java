/*
 * Releases one user of a ServiceConnector on its handler thread; only the last release actually
 * unbinds. The whole step runs under the connector's lock, so it cannot interleave with
 * BindRequest's counting.
 */
package app.binding;

import strings.StringTable;

final class UnbindRequest extends ServiceRequest
{
    final ServiceConnector owner;
    
    UnbindRequest(final ServiceConnector parent)
    {
        super();
        owner = parent;
    }

    @Override
    public final void execute()
    {
        synchronized (ServiceConnector.getLock(owner))
        {
            // Decrements only a positive count and returns while users remain: 2 becomes 1 and
            // returns, 1 becomes 0 and falls through, and 0 stays 0 and also falls through.
            if 
            (
                ServiceConnector.getRefCount(owner).get() > 0 && 
                ServiceConnector.getRefCount(owner).decrementAndGet() > 0
            )
            {
                ServiceConnector.getLogger(owner).debug
                (
                    StringTable.get(26129)
                );
                
                return;
            }
            
            // Without a connected service there is nothing to unbind, but callbacks are still
            // flushed below.
            if (ServiceConnector.getService(owner) != null)
            {
                ServiceConnector.getLogger(owner).debug
                (
                    StringTable.get(26130)
                );
                
                // unbindService does not trigger onServiceDisconnected, so the connector's state
                // is reset here directly.
                ServiceConnector.getContext(owner).unbindService(ServiceConnector.getConnection(owner));
                
                ServiceConnector.setBinding(owner, false);
                ServiceConnector.setService(owner, null);
                ServiceConnector.clearConnection(owner, null);
            }
            
            // Fails every remaining callback with a disconnect error.
            ServiceConnector.flushCallbacks(owner);
        }
    }
}
