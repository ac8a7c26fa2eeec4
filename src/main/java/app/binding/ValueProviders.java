/*
 * Adapts a ValueProvider to ValueSupplier; each call returns a new wrapper with no caching.
 */
package app.binding;

public final class ValueProviders
{
	public static ValueSupplier wrap
	(
		final ValueProvider provider
	)
	{
		return new WrappingSupplier(provider);
	}
}
