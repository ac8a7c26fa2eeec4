package app.crypto;

import static strings.EncodedStrings.decode;

import java.util.Hashtable;

public final class HmacEngine implements MacAlgorithm {
  // Block sizes in bytes, by digest algorithm name.
  private static Hashtable BLOCK_SIZES = new Hashtable();

  static {
    BLOCK_SIZES.put(decode(21421), 32);
    BLOCK_SIZES.put(decode(21422), 16);

    Integer size64 = 64;
    BLOCK_SIZES.put(decode(21423), size64);
    BLOCK_SIZES.put(decode(21424), size64);
    BLOCK_SIZES.put(decode(21425), size64);
    BLOCK_SIZES.put(decode(21426), size64);
    BLOCK_SIZES.put(decode(21427), size64);
    BLOCK_SIZES.put(decode(21428), size64);
    BLOCK_SIZES.put(decode(21429), size64);

    Integer size128 = 128;
    BLOCK_SIZES.put(decode(21430), size128);
    BLOCK_SIZES.put(decode(21431), size128);
    BLOCK_SIZES.put(decode(21432), size64);
    BLOCK_SIZES.put(decode(21433), size64);
  }

  private Digest digest;
  private int digestSize;
  private int blockSize;
  private byte[] ipadKey;
  private byte[] opadKey;

  public HmacEngine(Digest digest) {
    int byteLength;
    if (digest instanceof BlockDigest) {
      byteLength = ((BlockDigest) digest).getByteLength();
    } else {
      Integer knownLength = (Integer) BLOCK_SIZES.get(digest.getAlgorithmName());
      if (knownLength == null) {
        throw new IllegalArgumentException(decode(21434) +
            digest.getAlgorithmName());
      }
      byteLength = knownLength;
    }
    this.digest = digest;
    digestSize = digest.getDigestSize();
    blockSize = byteLength;
    ipadKey = new byte[byteLength];
    opadKey = new byte[byteLength];
  }

  private HmacEngine(Digest digest, int byteLength) {
    this.digest = digest;
    digestSize = digest.getDigestSize();
    blockSize = byteLength;
    ipadKey = new byte[byteLength];
    opadKey = new byte[byteLength];
  }

  @Override
  public final int doFinal(byte[] out, int outOff) {
    byte[] doFinal = new byte[this.digestSize];
    this.digest.doFinal(doFinal, 0);
    this.digest.update(this.opadKey, 0, this.opadKey.length);
    this.digest.update(doFinal, 0, doFinal.length);
    int n = this.digest.doFinal(out, outOff);
    this.digest.reset();
    this.digest.update(this.ipadKey, 0, this.ipadKey.length);
    return n;
  }

  @Override
  public final int getMacSize() {
    return this.digestSize;
  }

  @Override
  public final void init(KeyParams params) {
    this.digest.reset();
    byte[] key = ((KeyBytes) params).getKey();
    // A key longer than the block is hashed first; the rest is zero-filled.
    if (key.length > this.blockSize) {
      this.digest.update(key, 0, key.length);
      this.digest.doFinal(this.ipadKey, 0);
      for (int i = this.digestSize; i < this.ipadKey.length; ++i) {
        this.ipadKey[i] = 0;
      }
    } else {
      System.arraycopy(key, 0, this.ipadKey, 0, key.length);
      for (int i = key.length; i < this.ipadKey.length; ++i) {
        this.ipadKey[i] = 0;
      }
    }
    this.opadKey = new byte[this.ipadKey.length];
    System.arraycopy(this.ipadKey, 0, this.opadKey, 0, this.ipadKey.length);
    for (int i = 0; i < this.ipadKey.length; ++i) {
      this.ipadKey[i] ^= 54;
    }
    for (int i = 0; i < this.opadKey.length; ++i) {
      this.opadKey[i] ^= 92;
    }
    this.digest.update(this.ipadKey, 0, this.ipadKey.length);
  }

  @Override
  public final void update(byte[] in, int inOff, int len) {
    this.digest.update(in, inOff, len);
  }
}
