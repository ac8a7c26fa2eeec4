/*
 * Client-side RemoteService over an IBinder. Each method obtains a Parcel from ProxyBase and
 * writes its arguments in parameter order, with Bundles going through BundleWriter and the
 * callback last as a strong binder. It then sends the Parcel with a fixed transaction code. The
 * receiving side must read the fields in exactly this order for each code.
 * RemoteServiceStub.asInterface creates this class when the binder is not local.
 */
package app.binding;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

import strings.StringTable;

public final class RemoteServiceProxy extends ProxyBase implements RemoteService
{
	RemoteServiceProxy(final IBinder binder)
	{
		// The descriptor handed to ProxyBase comes from StringTable.
		super(binder, StringTable.get(17598));
	}
	
	@Override
	public final void sendBundles
	(
		final String key, 
		final Bundle bl1,
		final Bundle bl2,
		final ResultCallback rcb
	)
	{
		final Parcel data = obtainParcel();
		
		data.writeString(key);
		BundleWriter.write(data, bl1);
		BundleWriter.write(data, bl2);
		// A ResultCallback that is not also an IBinder makes this cast throw ClassCastException
		// before anything is sent; writeStrongBinder lets the remote side call back into this
		// process.
		data.writeStrongBinder((IBinder) rcb);
		
		// Codes used here: notify 5, connect 6, update 7, sendBundles 9, sendBundle 10, search 11,
		// sendList 14. Changing one breaks the match with the receiving side.
		transact(9, data);
	}
	
	@Override
	public final void sendList
	(
		final String key, 
		final List list,
		final Bundle context,
		final ResultCallback rcb
	)
	{
		final Parcel data = obtainParcel();
		
		data.writeString(key);
		// writeTypedList requires Parcelable elements; a null list is written as a null marker.
		data.writeTypedList(list);
		BundleWriter.write(data, context);
		data.writeStrongBinder((IBinder) rcb);
		
		transact(14, data);
	}
	
	@Override
	public final void sendBundle
	(
		final String key, 
		final Bundle b1,
		final ResultCallback rcb
	)
	{
		final Parcel data = obtainParcel();
		
		data.writeString(key);
		BundleWriter.write(data, b1);
		data.writeStrongBinder((IBinder) rcb);
		
		transact(10, data);
	}
	
	@Override
	public final void connect
	(
		final String kind, 
		final Bundle input, 
		final Bundle context,
		final ResultCallback rcb
	)
	{
		final Parcel data = obtainParcel();
		
		data.writeString(kind);
		BundleWriter.write(data, input);
		BundleWriter.write(data, context);
		data.writeStrongBinder((IBinder) rcb);
		
		transact(6, data);
	}
	
	@Override
	public final void notify
	(
		final String endpoint, 
		final Bundle parameters, 
		final ResultCallback rcb
	)
	{
		final Parcel data = obtainParcel();
		
		data.writeString(endpoint);
		BundleWriter.write(data, parameters);
		data.writeStrongBinder((IBinder) rcb);
		
		transact(5, data);
	}
	
	@Override
	public final void search
	(
		final String kind, 
		final Bundle query, 
		final Bundle context,
		final ResultCallback rcb
	)
	{
		final Parcel data = obtainParcel();
		
		data.writeString(kind);
		BundleWriter.write(data, query);
		BundleWriter.write(data, context);
		data.writeStrongBinder((IBinder) rcb);
		
		transact(11, data);
	}
	
	@Override
	public final void update
	(
		final String endpoint, 
		final Bundle input,
		final Bundle context,
		final ResultCallback rcb
	)
	{
		final Parcel data = obtainParcel();
		
		data.writeString(endpoint);
		BundleWriter.write(data, input);
		BundleWriter.write(data, context);
		data.writeStrongBinder((IBinder) rcb);
		
		transact(7, data);
	}
}
