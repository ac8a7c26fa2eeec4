package app.binding;

import strings.StringTable;

public final class LazySupplier implements ValueSupplier
{
	/**
	 * A private sentinel lets null be memoized as a real result.
	 */
	private static final Object UNINITIALIZED;
	
	static 
	{
		 UNINITIALIZED = new Object();
	}
	
	/**
	 * volatile so that the unlocked fast read in get sees fully published values.
	 */
	private volatile ValueSupplier provider;
    
    private volatile Object value;

    {
		this.value = LazySupplier.UNINITIALIZED;
    }
    
	private LazySupplier(final ValueSupplier p)
	{
		this.provider = p;
	}
	
	/**
		Retrieves a memoized supplier instance. 
		If a {@link LazySupplier} was provided, return it directly.
	*/
	public static ValueSupplier memoize(final ValueSupplier p)
	{
		// Returning an existing LazySupplier avoids caching twice.
		if (p instanceof LazySupplier)
		{
			return p;
		}
		
		return LazySupplier.create(p);
	}

	/**
		Creates a new {@link LazySupplier} instance with the provided
		base delegate value provider.
	*/
	public static LazySupplier create(final ValueSupplier p)
	{
		return new LazySupplier(p);
	}
	
	/**
		Retrieves the value that the delegate provider provides for us.
		The provider is invoked only on the first call; its result is
		memoized and the provider reference is released afterwards.

		@return The previously or newly-retrieved value
		@throws IllegalStateException If a different value was stored while
		        the provider was running (recursive initialization)
	*/
	@Override
	public final Object get()
	{
		// Fast path: once set, value is read without taking the lock.
		Object result = this.value;
		
        if (result == LazySupplier.UNINITIALIZED)
        {
            synchronized (this)
            {
                result = this.value;
                
                // Checked again under the lock, since another thread may have stored the value
                // meanwhile.
                if (result == LazySupplier.UNINITIALIZED)
                {
                    // The provider runs while the lock is held. The lock is reentrant, so a
                    // recursive get on the same thread may store a value first.
                    result = provider.get();
                    
                    final Object current = this.value;
                    
                    // A different value stored during the provider call is treated as an error
                    // rather than overwritten.
                    if (current != LazySupplier.UNINITIALIZED && current != result)
                    {
                        throw new IllegalStateException
						(
							StringTable.get(17955) + current
							+ StringTable.get(17956) + result
							+ StringTable.get(17957)
						);
                    }
                    
                    // value is written before provider is cleared, so any reader that sees the
                    // value never needs the provider.
                    this.value = result;
                    
					/* The provider is no longer needed. */
                    this.provider = null;
                }
            }
        }
        
        return result;
	}
}
