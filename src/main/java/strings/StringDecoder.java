package strings;

/** Hidden strings: opaque tokens from their ids (see StringTable). */
public final class StringDecoder {
  private StringDecoder() {}

  public static String decode(int id) { return StringTable.token("d", id); }
  public static String get(int id) { return decode(id); }
  public static String select(int id) { return decode(id); }
  public static void initClass(Class<?> owner, int count) {}
}
