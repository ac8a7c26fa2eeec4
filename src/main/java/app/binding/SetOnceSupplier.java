/*
 * Forwards get to a delegate installed after construction through setDelegate, which can succeed
 * only once.
 */
package app.binding;

/**
	A supplier whose delegate can be set only once, after construction.
*/
public final class SetOnceSupplier implements ValueSupplier
{
	private ValueSupplier delegate;
	
	public static void setDelegate
	(
		final ValueSupplier proxy,
		final ValueSupplier value
	)
	{
		// proxy must be a SetOnceSupplier or this cast throws; passing null as value leaves the
		// delegate unset, so a later call may still set it.
		final SetOnceSupplier inst = (SetOnceSupplier) proxy;
		
		if (inst.delegate != null)
		{
			throw new IllegalStateException();
		}
		
		inst.delegate = value;
	}
	
	@Override
	public final Object get()
	{
		final ValueProvider d;
		
		// Calling get before a delegate is set throws IllegalStateException.
		if ((d = this.delegate) == null)
		{
			throw new IllegalStateException();
		}
		
		return d.get();
	}
}
