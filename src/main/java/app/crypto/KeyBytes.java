package app.crypto;

public final class KeyBytes implements KeyParams {
  private byte[] key;

  public KeyBytes(byte[] bytes) {
    this(bytes, 0, bytes.length);
  }

  private KeyBytes(byte[] bytes, int offset, int length) {
    key = new byte[length];
    System.arraycopy(bytes, 0, key, 0, length);
  }

  public final byte[] getKey() {
    return key;
  }
}
