package app.binding;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
    A source of bytes with a known size.
    <p>
        Subclasses open streams over ranges of their content through
        {@link #openRange(long, long)}; callers use {@link #openStream()}
        to read the whole content.
    </p>
*/
public abstract class DataSource implements Closeable
{
    /**
     * Offset and length are in bytes of this source.
     */
    protected abstract InputStream openRange(long offset, long length) throws IOException;
    
    public abstract long size();
    
    /**
     * Synchronized on the instance, so concurrent calls open their streams one at a time.
     */
    public final synchronized InputStream openStream() throws IOException
    {
        return openRange(0, size());    
    }
}
