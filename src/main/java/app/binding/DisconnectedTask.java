/*
 * Undoes the state that ConnectedTask set when the platform reports the service disconnected. It
 * drops the death link, forgets the service and clears the binding flag.
 */
package app.binding;

final class DisconnectedTask extends ServiceRequest
{
    final BoundServiceConnection owner;
    
    DisconnectedTask(final BoundServiceConnection conn)
    {
        super();
        this.owner = conn;
    }
    
    @Override
    public final void execute()
    {
        // unlinkDeath reads the stored service, so it must run before setService clears it.
        ServiceConnector.unlinkDeath(owner.owner);
        ServiceConnector.setService(owner.owner, null);
        ServiceConnector.setBinding(owner.owner, false);
    }
}
