/*
 * Marker subtype of ValueProvider with no methods of its own, implemented by the supplier classes.
 */
package app.binding;

public interface ValueSupplier extends ValueProvider
{    
}
