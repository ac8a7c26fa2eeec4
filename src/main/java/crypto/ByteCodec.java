package crypto;

import android.util.Base64;

/** Base64 text form of binary token data. */
public final class ByteCodec {
    private ByteCodec() {}

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
