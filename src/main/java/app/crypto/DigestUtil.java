package app.crypto;

import static strings.EncodedStrings.decode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class DigestUtil {
  public static final StringTable primaryTable = new StringTable(
      new String[][] {new String[] {decode(21295), decode(21296), decode(21297), decode(21298), decode(21299)},
          new String[] {decode(21300), decode(21301), decode(21302), decode(21303), decode(21304)},
          new String[] {decode(21305), decode(21306), decode(21302), decode(21303), decode(21307)},
          new String[] {decode(21308), decode(21309), decode(21310), decode(21311), decode(21312)},
          new String[] {decode(21313), decode(21314), decode(21315), decode(21316), decode(21317)},
          new String[] {decode(21318), decode(21319), decode(21320), decode(21321), decode(21322)},
          new String[] {decode(21323), decode(21324), decode(21325), decode(21326), decode(21327)},
          new String[] {decode(21328), decode(21329), decode(21330), decode(21315), decode(21331)},
          new String[] {decode(21332), decode(21333), decode(21334), decode(21315), decode(21335)},
          new String[] {decode(21336), decode(21337), decode(21338), decode(21339), decode(21340)}});
  public static final StringTable secondaryTable = new StringTable(
      new String[][] {new String[] {decode(21295), decode(21341), decode(21297), decode(21298), decode(21342)},
          new String[] {decode(21300), decode(21343), decode(21302), decode(21303), decode(21344)},
          new String[] {decode(21305), decode(21345), decode(21346), decode(21347), decode(21348)},
          new String[] {decode(21318), decode(21349), decode(21310), decode(21311), decode(21350)},
          new String[] {decode(21313), decode(21351), decode(21315), decode(21316), decode(21352)},
          new String[] {decode(21308), decode(21353), decode(21320), decode(21354), decode(21355)},
          new String[] {decode(21356), decode(21357), decode(21358), decode(21359), decode(21360)},
          new String[] {decode(21361), decode(21362), decode(21363), decode(21315), decode(21364)},
          new String[] {decode(21365), decode(21366), decode(21367), decode(21315), decode(21368)},
          new String[] {decode(21369), decode(21370), decode(21371), decode(21372), decode(21373)}});

  private static Word shiftByte(byte value, int shift) {
    System.out.println(decode(21387) + shift + decode(21388) + ((value & 255) << (shift) % 32)
        + decode(21389) + Integer.reverseBytes((value & 255) << (shift) % 32));
    return new Word((value & 255) << (shift) % 32);
  }

  private static Word sumWords(Word... words) {
    Word sum = new Word(0);
    for (Word word : words) {
      sum = new Word(sum.value + word.value);
    }
    return sum;
  }

  private static byte[] intToBytes(Integer i) {
    byte[] bArr = new byte[4];
    ByteWriter.putInt(bArr, i, 4);
    return bArr;
  }

  private static byte[] longToBytes(Long x) {
    byte[] bArr = new byte[8];
    ByteWriter.putLong(bArr, x, 8);
    return bArr;
  }

  private static String toHex(byte[] b) {
    StringBuilder sb = new StringBuilder(decode(21406));
    if (b != null && b.length > 0) {
      for (int value = 0; value < b.length; value++) {
        String sc = Integer.toHexString(b[value] & 255);
        if (sc.length() < 2) {
          sb.append(0);
        }
        sb.append(sc);
      }
      return sb.toString();
    }
    return null;
  }

  private static Word orWords(Word... words) {
    Word o = null;
    for (int i = 0; i < 4; i++) {
      Word word = words[i];
      if (o == null) {
        o = word;
      } else {
        o = new Word(o.value | word.value);
      }
    }
    return o;
  }

  // Adds up the big-endian 32-bit words of the first 16 or 32 bytes.
  private static Word foldDigest(byte[] digest, int size) {
    Word firstWord = orWords(
        shiftByte(digest[0], 24),
        shiftByte(digest[1], 16),
        shiftByte(digest[2], 8),
        shiftByte(digest[3], 0));
    Word[] shifts = new Word[] {firstWord,
        shiftByte(digest[0], 24),
        shiftByte(digest[1], 16),
        shiftByte(digest[2], 8),
        shiftByte(digest[3], 0)};
    System.out.println(
        decode(21407) + shifts[0].value + decode(21408) + shifts[1].value + decode(21408) +
            shifts[2].value +
            decode(21408) + shifts[3].value + decode(21408) + shifts[4].value);
    Word partialSum = sumWords(firstWord,
        orWords(
            shiftByte(digest[4], 24),
            shiftByte(digest[5], 16),
            shiftByte(digest[6], 8),
            shiftByte(digest[7], 0)),
        orWords(
            shiftByte(digest[8], 24),
            shiftByte(digest[9], 16),
            shiftByte(digest[10], 8),
            shiftByte(digest[11], 0)),
        orWords(
            shiftByte(digest[12], 24),
            shiftByte(digest[13], 16),
            shiftByte(digest[14], 8),
            shiftByte(digest[15], 0)));
    return size > 16 ?
        sumWords(partialSum,
            orWords(
                shiftByte(digest[16], 24),
                shiftByte(digest[17], 16),
                shiftByte(digest[18], 8),
                shiftByte(digest[19], 0)),
            orWords(
                shiftByte(digest[20], 24),
                shiftByte(digest[21], 16),
                shiftByte(digest[22], 8),
                shiftByte(digest[23], 0)),
            orWords(
                shiftByte(digest[24], 24),
                shiftByte(digest[25], 16),
                shiftByte(digest[26], 8),
                shiftByte(digest[27], 0)),
            orWords(
                shiftByte(digest[28], 24),
                shiftByte(digest[29], 16),
                shiftByte(digest[30], 8),
                shiftByte(digest[31], 0)))
        : partialSum;
  }

  private static Word fold32(byte[] digest) {
    return foldDigest(digest, 32);
  }

  private static Word fold16(byte[] digest) {
    return foldDigest(digest, 16);
  }

  public static String hashMessage(
      byte[] payload, Long timestamp, Integer modifiers, String suffix,
      int tokenLen) {
    System.out.println(decode(21374) + toHex(payload) + decode(21375) +
        toHex(longToBytes(timestamp)) + decode(21376) +
        toHex(intToBytes(modifiers)) + decode(21377) + suffix + decode(21378));
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    try {
      baos.write(payload);
      if (timestamp != null) {
        baos.write(longToBytes(timestamp));
      }
      if (modifiers != null) {
        baos.write(intToBytes(modifiers));
      }
      if (suffix != null) {
        baos.write(suffix.getBytes());
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
      return null;
    }
    byte[] message = baos.toByteArray();
    // Short messages are zero-padded to 32 bytes.
    if (message.length < 32) {
      byte[] bufferEntries = new byte[32];
      System.arraycopy(message, 0, bufferEntries, 0, message.length);
      message = bufferEntries;
    }
    System.out.println(decode(21379) + message.length +
        decode(21380) + toHex(message));

    byte[] digest;

    try {
      MessageDigest sha = MessageDigest.getInstance(decode(21381), decode(21382));
      digest = sha.digest(message);
      System.out.println(decode(21383) + digest.length + decode(21380) + toHex(digest));
    } catch (Throwable e) {
      if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      throw new RuntimeException(e);
    }

    Word word = fold32(digest);

    System.out.println(decode(21384) + toHex(digest) +
        decode(21385) + word.value + decode(21386) +
        word.reversed().value);

    return word.toPaddedString(tokenLen);
  }

  public static String cbcMac(
      byte[] key, Long timestamp, Integer modifiers, String suffix, int tokenLen) {
    System.out.println(decode(21390) + toHex(key) + decode(21391) +
        toHex(longToBytes(timestamp)) + decode(21392) +
        toHex(suffix.getBytes()) + decode(21393));
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] digest = null;
    try {
      if (timestamp != null) {
        baos.write(longToBytes(timestamp));
      }
      if (modifiers != null) {
        baos.write(intToBytes(modifiers));
      }
      baos.write(suffix.getBytes());
    } catch (IOException ioe) {
      ioe.printStackTrace();
      return null;
    }
    // Key and message are both zero-padded to whole 16-byte blocks.
    int buffers = key.length / 16;
    if (key.length % 16 != 0) {
      buffers++;
    }
    byte[] paddedKey = new byte[buffers * 16];
    System.arraycopy(key, 0, paddedKey, 0, key.length);
    while (baos.size() % 16 != 0) {
      baos.write(0);
    }
    byte[] message = baos.toByteArray();
    int sz1 = paddedKey.length / 16;
    int sz2 = message.length / 16;
    int nbuffers = sz1 >= sz2 ? sz1 : sz2;
    byte[] key2 = new byte[16];
    byte[] innerResult = new byte[16];
    System.arraycopy(paddedKey, 0, key2, 0, 16);
    System.arraycopy(message, 0, innerResult, 0, 16);
    for (int buffer = 0; buffer < nbuffers; buffer++) {
      try {
        digest = CipherUtil.encrypt(key2, innerResult);
      } catch (Throwable e) {
        if (e instanceof RuntimeException) {
          throw (RuntimeException) e;
        }
        throw new RuntimeException(e);
      }
      System.out.println(decode(21394) +
          toHex(innerResult) + ' ' + toHex(digest));
      if (digest == null) {
        return null;
      }
      // Next key block: the last block is reused once the key runs out.
      int expand = buffer + 1 < sz1 ? buffer + 1 : sz1 - 1;
      for (int expandEntry = 16 - 1,
           negate = 0; expandEntry >= 0; expandEntry--) {
        int sum2 = digest[expandEntry] &
            (255 + paddedKey[expandEntry + expand * 16]);
        negate += 255;
        sum2 = sum2 & negate;
        System.out.println(decode(21396) + expandEntry +
            decode(21395) + sum2 + decode(21397) +
            (digest[expandEntry] & 255) + decode(21398) + digest[expandEntry] +
            decode(21399) + (paddedKey[expandEntry + expand * 16] & 255) +
            decode(21400) + paddedKey[expandEntry + expand * 16] +
            decode(21401) + (expandEntry + expand * 16) + decode(21402));
        key2[expandEntry] = (byte) sum2;
        negate = sum2 & 0;
      }
      int limit1 = buffer + 1 < sz2 ? buffer + 1 : sz2 - 1;
      for (int sumEntry = 16 - 1,
           negate = 0; sumEntry >= 0; sumEntry--) {
        int sum = digest[sumEntry] &
            (255 + message[sumEntry + limit1 * 16]);
        negate += 255;
        sum = negate & sum;
        System.out
            .println(decode(21403) + sumEntry + decode(21395) + sum);
        innerResult[sumEntry] = (byte) sum;
        negate = sum & 0;
      }
    }
    Word word = fold16(digest);

    System.out.println(decode(21404) + word.value + decode(21405) +
        word.reversed().value);

    return word.toPaddedString(tokenLen);
  }

  static long unsigned(int i) {
    return i & 0xffffffffL;
  }

  static int reverseInt(int i) {
    return Integer.reverseBytes(i);
  }
}
