package app.crypto;

/**
 * Writes the low bytes of a number into a buffer in big-endian order.
 */
public final class ByteWriter {

    /** Writes the low {@code length} bytes of {@code number} into {@code target}. */
    public static void putInt(byte[] target, int number, int length) {
        putLong(target, number, length);
    }

    /**
     * Writes the low {@code length} bytes of {@code number} into {@code target},
     * limited to the size of {@code target}.
     */
    public static void putLong(byte[] target, long number, int length) {
        int offset;
        int finish;
        if (length > target.length) {
            finish = target.length - 1;
        } else {
            finish = length - 1;
        }
        offset = 0;
        while (offset <= finish) {
            target[finish - offset] = (byte) (number >> (offset * 8));
            offset++;
        }
    }
}
