/*
 * Manages one binding to a remote service and serializes its use. submit and unbind post
 * BindRequest and UnbindRequest tasks to a handler thread shared by all connectors with the same
 * service name. A reference count decides when the service is really bound and unbound. Requests
 * that arrive before the connection is up wait in pendingRequests and run once ConnectedTask
 * stores the service. Outstanding callbacks are kept in a set so they can be failed together when
 * the service dies or is unbound.
 */
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;
import android.os.RemoteException;

import policy.RetryPolicy;
import strings.StringTable;
import tasks.RequestCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
    Binds to a remote service and runs queued requests
    on a handler thread shared per service name.
*/
public final class ServiceConnector
{
    /**
     * Handlers keyed by service name and guarded by synchronizing on the map itself; entries are
     * added but never removed here, so each name keeps one background HandlerThread.
     */
    private static final Map handlers = new HashMap<>();

    /**
     * Requests waiting for the bind to finish; ConnectedTask runs and clears them, and a failed
     * bind or a death with no listener fails and clears them.
     */
    private final List pendingRequests;

    /**
     * Callbacks still outstanding; each is removed when its future's listener fires, or all are
     * failed and cleared by failAllCallbacks.
     */
    private final Set callbacks;

    /* For block synchronization */
    private final Object lock;

    /**
     * linkDeath registers it on the service binder once connected, and unlinkDeath removes it.
     */
    private final IBinder.DeathRecipient deathRecipient;

    private final RetryPolicy retryPolicy;

    /**
     * Counts BindRequests not yet matched by an UnbindRequest; UnbindRequest unbinds only when the
     * count falls to zero.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    private final Intent bindIntent;

    private final Context context;

    private final String serviceName;

    /**
     * A new connection is created for each bind and passed to unbindService on unbind.
     */
    private ServiceConnection connection;

    private final Logger logger;

    /**
     * True from the bindService call until ConnectedTask or DisconnectedTask runs; while true, new
     * requests are queued instead of starting another bind.
     */
    private boolean binding;
    
    /**
     * Held weakly so the connector does not keep the listener alive; once it is collected, death
     * handling fails pending requests itself.
     */
    private final WeakReference onDeathListener;
    
    /**
     * Null until connected, and null again after a disconnect or unbind.
     */
    private IInterface service;
    
    {
        this.pendingRequests = new ArrayList();
        this.callbacks = new HashSet();
        
        this.lock = new Object();
    }

    public ServiceConnector
    (
        final Context context,
        final Logger logger,
        final String serviceName,
        final Intent bindIntent,
        final RetryPolicy retryPolicy, 
        final DeathCallback onDeathListener
    )
    {
        super();
        
        final ServiceConnector connector = this;
        
        this.deathRecipient = () ->
        {
            connector.logger.debug(StringTable.get(465));

            final DeathCallback listener = (DeathCallback) connector.onDeathListener.get();

            // With a live listener, pending requests are left for it; without one, each is failed
            // here with a RemoteException naming the service. In both cases every callback is
            // failed afterwards.
            if (listener != null)
            {
                connector.logger.debug(StringTable.get(466));

                listener.onDeath();
            }
            else
            {
                connector.logger.debug(StringTable.get(467), connector.serviceName);

                synchronized (connector.lock)
                {
                    for (final ServiceRequest rq : (List<ServiceRequest>) connector.pendingRequests)
                    {
                        rq.fail(connector.createDisconnectError());
                    }

                    connector.pendingRequests.clear();
                }
            }

            synchronized (connector.lock)
            {
                connector.failAllCallbacks();
            }
        };
        
        this.context = context;
        this.logger = logger;
        this.serviceName = serviceName;
        this.bindIntent = bindIntent;
        this.retryPolicy = retryPolicy;
        this.onDeathListener = new WeakReference(onDeathListener);
    }

    static Context getContext(ServiceConnector connector)
    {
        return connector.context;
    }

    static ServiceConnection getConnection(ServiceConnector connector)
    {
        return connector.connection;
    }
    
    static IInterface getService(ServiceConnector connector)
    {
        return connector.service;
    }
    
    static Logger getLogger(ServiceConnector connector)
    {
        return connector.logger;
    }
    
    static Object getLock(ServiceConnector connector)
    {
        return connector.lock;
    }
    
    static List getPendingRequests(ServiceConnector connector)
    {
        return connector.pendingRequests;
    }
    
    static AtomicInteger getRefCount(ServiceConnector connector)
    {
        return connector.refCount;
    }
    
    static void clearConnection
    (
        final ServiceConnector connector, 
        final ServiceConnection connection
    )
    {
        connector.connection = null;
    }
    
    static void setBinding(final ServiceConnector connector, final boolean binding)
    {
        connector.binding = false;
    }
    
    static void setService
    (
        final ServiceConnector connector,
        final IInterface service
    )
    {
        connector.service = service;
    }
    
    /**
     * Called under the lock from BindRequest. The listener added to the callback's future removes
     * the callback again and takes the lock itself, because it runs outside this call.
     */
    static void addCallback
    (
        final ServiceConnector connector,
        final RequestCallback callback
    )
    {
        connector.callbacks.add(callback);

        callback.getFuture().addListener((output) ->
        {
            synchronized (connector.lock)
            {
                connector.callbacks.remove(callback);
            }
        });
    }

    static void flushCallbacks(final ServiceConnector connector)
    {
        connector.failAllCallbacks();
    }
    
    /**
     * With no service and no bind under way, the request is queued and a bind starts. While a bind
     * is under way, the request is only queued. With a service present, it runs at once.
     */
    static void enqueueAndBind
    (
        final ServiceConnector connector,
        final ServiceRequest request
    ) 
    {
        if (connector.service == null && !connector.binding)
        {
            connector.logger.debug
            (
                StringTable.get(468)
            );

            connector.pendingRequests.add(request);

            connector.connection = new BoundServiceConnection(connector, null);

            connector.binding = true;

            // bindService returning false means no connection will come, so binding is reset and
            // every queued request, this one included, is failed with DisconnectException.
            if (!connector.context.bindService(connector.bindIntent, connector.connection, Context.BIND_AUTO_CREATE))
            {
                connector.logger.debug
                (
                    StringTable.get(469)
                );

                connector.binding = false;

                for (final ServiceRequest rq : (List<ServiceRequest>) connector.pendingRequests)
                {
                    rq.fail(new DisconnectException());
                }

                connector.pendingRequests.clear();
            }

            // On a successful bind the request stays queued until ConnectedTask runs it.
            return;
        }

        if (connector.binding)
        {
            connector.logger.debug
            (
                StringTable.get(470)
            );

            connector.pendingRequests.add(request);

            return;
        }

        request.run();
    }
    
    /* Helpers */

    static void linkDeath(ServiceConnector connector)
    {
        connector.logger.debug
        (
            StringTable.get(471)
        );

        try
        {
            // linkToDeath throws RemoteException when the binder is already dead; that is logged
            // and not rethrown.
            connector.service.asBinder().linkToDeath(connector.deathRecipient, 0);
        }
        catch (RemoteException ex)
        {
            connector.logger.error
            (
                ex, 
                StringTable.get(472)
            );
        }
    }

    static void unlinkDeath(final ServiceConnector connector)
    {
        connector.logger.debug
        (
            StringTable.get(473)
        );

        connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
    }

    private RemoteException createDisconnectError()
    {
        // The message is the service name followed by a fixed text.
        return new RemoteException
        (
            serviceName + StringTable.get(474)
        );
    }

    private void failAllCallbacks()
    {
        // Callers hold the lock; the set is cleared only after every callback has been failed.
        for (final RequestCallback cb : (Set<RequestCallback>) callbacks)
        {
            cb.fail(createDisconnectError());
        }
        
        callbacks.clear();
    }
    
    /* Main API */
    
    public final Handler getHandler()
    {
        synchronized (handlers)
        {
            // The first connector to ask for a service name creates and starts the thread; later
            // connectors with that name reuse it, so their tasks run in one order.
            if (!handlers.containsKey(this.serviceName))
            {
                final HandlerThread ht = new HandlerThread(serviceName, Process.THREAD_PRIORITY_BACKGROUND);
    
                ht.start();
    
                handlers.put
                (
                    this.serviceName, 
                    new Handler(ht.getLooper())
                );
            }
    
            return (Handler) handlers.get(serviceName);
        }
    }

    public final IInterface getService()
    {
        return this.service;
    }

    public final void submit
    (
        final ServiceRequest requestCallbackTemplate, 
        final RequestCallback parentCallback
    )
    {
        // Callback registration and ref counting happen when the BindRequest runs on the handler
        // thread, not in the caller's thread. The template's own callback goes to the
        // ServiceRequest base; parentCallback is the one tracked in callbacks.
        final BindRequest bindRequest = new BindRequest
        (
            this, 
            requestCallbackTemplate.getCallback(), 
            parentCallback, 
            requestCallbackTemplate
        );

        getHandler().post(bindRequest);
    }

    public final void unbind(final RequestCallback cb)
    {
        synchronized (lock)
        {
            // The callback is dropped at once so the unbind flush does not fail it; the ref count
            // drops later, when the UnbindRequest runs.
            callbacks.remove(cb);
        }

        final UnbindRequest unbindRequest = new UnbindRequest(this);

        getHandler().post(unbindRequest);
    }
}
