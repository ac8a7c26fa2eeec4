package wrapper;

import params.BaseParameter;
import util.ArrayUtils;

public class ByteArrayWrapper
    extends BaseParameter
{
    final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes)
    {
        // Passes false to BaseParameter, while the short wrapper passes true.
        super(false);
        this.bytes = ArrayUtils.cloneBytes(bytes);
    }

    public byte[] getBytes()
    {
        return ArrayUtils.cloneBytes(this.bytes);
    }
}
