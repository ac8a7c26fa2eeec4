/*
 * Holds a byte array as a public (non-private) asymmetric key parameter, cloning it on
 * construction and on every read.
 */
package wrapper;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public class ByteArrayWrapper
    extends AsymmetricKeyParameter
{
    final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes)
    {
        super(false);
        this.bytes = Arrays.clone(bytes);
    }

    public byte[] getBytes()
    {
        return Arrays.clone(this.bytes);
    }
}
