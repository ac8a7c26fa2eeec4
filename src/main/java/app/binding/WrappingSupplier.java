/*
 * Passes each get call straight to the wrapped ValueProvider, so the value is computed anew every
 * time.
 */
package app.binding;

final class WrappingSupplier implements ValueSupplier
{
    final ValueProvider provider;
    
    WrappingSupplier(final ValueProvider provider)
    {
        this.provider = provider;
    }
    
    @Override
    public final Object get()
    {
        return provider.get();
    }
}
