package strings;

/** Hidden strings: opaque tokens from their ids (see StringTable). */
public final class StringPool {
  private StringPool() {}

  public static String get(int id) { return StringTable.token("p", id); }
  public static void initStatics(Class<?> owner, int count) {}
}
