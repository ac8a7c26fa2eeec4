/*
 * Receives the platform's connect and disconnect callbacks for a ServiceConnector and turns each
 * into a task posted on that connector's handler. ConnectedTask and DisconnectedTask then change
 * the connector's service state on the handler thread. That is the thread that also runs
 * BindRequest and UnbindRequest, not the thread the platform calls back on.
 */
package app.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import strings.StringTable;

final class BoundServiceConnection implements ServiceConnection
{
    final ServiceConnector owner;
    
    BoundServiceConnection
    (
        final ServiceConnector owner, 
        final BindingHelper helper
    )
    {
        super();
        
        this.owner = owner;
    }
    
    @Override
    public final void onServiceConnected(final ComponentName comp, final IBinder binder)
    {
        ServiceConnector.getLogger(owner).debug
        (
            StringTable.get(8602),
            comp
        );
        
        // The raw binder is handed on; ConnectedTask converts it to a RemoteService.
        final ConnectedTask connectedTask = new ConnectedTask(this, binder);
        
        owner.getHandler().post(connectedTask);
    }
    
    @Override
    public final void onServiceDisconnected(final ComponentName comp)
    {
        ServiceConnector.getLogger(owner).debug
        (
            StringTable.get(8603),
            comp
        );
        
        // No binder comes with a disconnect, so the task only needs this connection to reach the
        // connector.
        final DisconnectedTask disconnectedTask = new DisconnectedTask(this);
        
        owner.getHandler().post(disconnectedTask);
    }
}
