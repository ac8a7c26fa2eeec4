/*
 * Base for local Binder objects that serve one interface descriptor. The constructor registers the
 * object as its own local interface, so queryLocalInterface on this binder returns it. onTransact
 * screens each incoming call and forwards it to the overridable dispatchTransact.
 */
package app.binding;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface
{
	protected BinderStub(final String descriptor)
	{
		this.attachInterface(this, descriptor);
	}
	
	@Override
	public final IBinder asBinder()
	{
		return this;
	}
	
	protected boolean 
	dispatchTransact
	(
		final int id, 
		final Parcel data, 
		final Parcel reply,
		final int flags
	) 
	{
		throw null;
	}
	
	@Override
	public final boolean onTransact
	(
		final int code,
		final Parcel data, 
		final Parcel reply, 
		final int flags
	) 
		throws RemoteException
	{
		// Codes above 0xffffff lie outside the application call range, so Binder's own handling
		// gets the first chance; a code it declines still reaches dispatchTransact.
		if (code > 0xffffff)
		{
			if (super.onTransact(code, data, reply, flags))
			{
				return true;
			}
		}
		else
		{
			// Application codes must carry this object's descriptor token, which enforceInterface
			// checks before dispatch.
			data.enforceInterface(this.getInterfaceDescriptor());
		}
		
		return this.dispatchTransact(code, data, reply, flags);
	}
}
