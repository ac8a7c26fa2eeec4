package app.crypto;

import static strings.EncodedStrings.decode;

final class Word {
  int value;

  Word(int value) {
    this.value = value;
  }

  public final Word reversed() {
    return new Word(DigestUtil.reverseInt(value));
  }

  // Unsigned decimal value, cut to its last digits or left-padded with zeros.
  final String toPaddedString(int length) {
    System.out.println(decode(21414) + value + decode(21415) + DigestUtil.unsigned(value));
    StringBuilder sb = new StringBuilder();
    sb.append(DigestUtil.unsigned(value));
    if (sb.length() > length) {
      sb.delete(0, sb.length() - length);
    } else if (sb.length() <
        length) {
      while (sb.length() < length) {
        sb.insert(0, '0');
      }
    }
    return sb.toString();
  }
}
