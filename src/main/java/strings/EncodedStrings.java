package strings;

/** Hidden strings: opaque tokens from their ids (see StringTable). */
public final class EncodedStrings {
  private EncodedStrings() {}

  public static String decode(int id) { return StringTable.token("e", id); }
}
