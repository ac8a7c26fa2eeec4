/*
 * Finishes a bind on the connector's handler thread. It stores the service wrapper for the new
 * binder, registers for its death, ends the binding state, then runs the requests queued while the
 * bind was under way.
 */
package app.binding;

import android.os.IBinder;

import java.util.List;

final class ConnectedTask extends ServiceRequest
{
    final IBinder binder;
    
    final BoundServiceConnection owner;
    
    ConnectedTask(final BoundServiceConnection conn, final IBinder binder)
    {
        super();
        this.binder = binder;
        this.owner = conn;
    }
    
    @Override
    public final void execute() 
    {
        ServiceConnector.setService
        (
            owner.owner,
            RemoteServiceStub.asInterface(binder)
        );
        
        // linkDeath reads the service just stored, so setService must come first.
        ServiceConnector.linkDeath(owner.owner);
        ServiceConnector.setBinding(owner.owner, false);
        
        // Queued requests run in the order enqueueAndBind added them; the list is cleared only
        // after all have run, so a request that throws leaves the list in place.
        for (final Runnable request : (List<Runnable>) ServiceConnector.getPendingRequests(owner.owner))
        {
            request.run();
        }
        
        ServiceConnector.getPendingRequests(owner.owner).clear();
    }
}
