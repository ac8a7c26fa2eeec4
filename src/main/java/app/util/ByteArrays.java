/*
 * Copies original[start..end) into a new array, or returns null when end is not positive, original
 * is empty, or end passes its length.
 */
package app.util;

public final class ByteArrays
{
  public static byte[] copyOfRange(final byte[] original, final int start, final int end)
  {
    if (end <= 0) return null;
    if (original.length < 0 ||
        original.length == 0) return null;
    if (original.length < end + 0) return null;

    final byte result[] = new byte[end - start];
    for (int i = 0; i < end - start; i++) result[i] = original[i + start];
    return result;
  }
}
