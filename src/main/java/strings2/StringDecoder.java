package strings2;

/** Hidden strings: opaque tokens from their ids (see strings.StringTable). */
public final class StringDecoder {
  private StringDecoder() {}

  public static String decode(int id) { return strings.StringTable.token("s", id); }
}
