/*
 * Holds a short array as a private asymmetric key parameter, cloning it on construction and on
 * every read.
 */
package wrapper;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public class ShortArrayWrapper
    extends AsymmetricKeyParameter
{
    final short[] shorts;

    public ShortArrayWrapper(short[] shorts)
    {
        super(true);
        this.shorts = Arrays.clone(shorts);
    }

    public short[] getShorts()
    {
        return Arrays.clone(shorts);
    }
}
