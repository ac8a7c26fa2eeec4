package app.binding;

/**
    A base value provider interface.
*/
public interface ValueProvider
{
    /**
     * Implementations here may compute a new value on each call.
     */
    Object get();
}
