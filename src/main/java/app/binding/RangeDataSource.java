package app.binding;

import java.io.IOException;
import java.io.InputStream;

/**
    A view over a range of another {@link DataSource}.
    The range is clamped to the bounds of the underlying source.
*/
public final class RangeDataSource extends DataSource
{
    private final DataSource src;
    
    private final long start;
    
    private final long end;
    
    public RangeDataSource(final DataSource original, long start, long length, boolean lazyWrite)
    {
        this.src = original;
        this.start = clamp(start);
        // end is clamped after start, so the view never extends past the source. Example: size
        // 100, start 90, length 20 gives a view of size 10.
        this.end = clamp(this.start + length);
    }
    
    /**
     * Reads src.size() on every call.
     */
    private long clamp(final long index)
    {
        if (index < 0)
        {
            return 0;
        }
        else if (index > src.size())
        {
            return src.size();
        }
        else
        {
            return index;
        }
    }
    
    @Override
    public final long size() 
    {
        return (end - start);
    }
    
    @Override
    public final void close()
    {
    }
    
    @Override
    protected final InputStream openRange
    (
        long globalOffset, 
        long length
    )
        throws IOException
    {
        // The stream starts at the requested offset within this view. The requested length is cut
        // so that it ends no later than the source end.
        long offset = clamp(start + globalOffset);
        
        long chunkLen = length;
        chunkLen = clamp((offset + chunkLen));
        chunkLen -= offset;
        
        return src.openRange(offset, chunkLen);
    }
}
