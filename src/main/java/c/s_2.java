package c;

/** Hidden strings: opaque tokens from their ids (see strings.StringTable). */
public final class s_2 {
  private s_2() {}

  public static String a(int id) { return strings.StringTable.token("c", id); }
  public static void a(Class<?> owner, int count) {}
}
