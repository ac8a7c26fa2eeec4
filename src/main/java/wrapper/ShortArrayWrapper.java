package wrapper;

import params.BaseParameter;
import util.ArrayUtils;

public class ShortArrayWrapper
    extends BaseParameter
{
    final short[] shorts;

    public ShortArrayWrapper(short[] shorts)
    {
        // Passes true to BaseParameter, while the byte wrapper passes false.
        super(true);
        this.shorts = ArrayUtils.cloneShorts(shorts);
    }

    public short[] getShorts()
    {
        return ArrayUtils.cloneShorts(shorts);
    }
}
