/*
 * Server-side base for RemoteService, and home of asInterface, which turns a binder into a
 * RemoteService.
 */
package app.binding;

import android.os.IBinder;
import android.os.IInterface;

import strings.StringTable;

public abstract class RemoteServiceStub extends BinderStub implements RemoteService
{
	/**
	 * Returns null for a null binder, the local object itself when the binder lives in this
	 * process and answers to the descriptor, and a RemoteServiceProxy otherwise, so same-process
	 * callers skip parceling.
	 */
	public static RemoteService asInterface(final IBinder binder)
	{
		if (binder == null)
		{
			return null;
		}
		
		final IInterface iinterface = binder.queryLocalInterface
		(
			StringTable.get(17675)
		);
		
		if (iinterface instanceof RemoteService)
		{
			return (RemoteService) iinterface;
		}
		else
		{
			return new RemoteServiceProxy(binder);
		}
	}
	
	protected RemoteServiceStub()
	{
		super(null); 
	}
}
