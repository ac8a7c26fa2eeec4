package rqonrssu;

/** Hidden strings: opaque tokens from their ids (see strings.StringTable). */
public final class a_2 {
  private a_2() {}

  public static String a(int id) { return strings.StringTable.token("r", id); }
  public static void a(Class<?> owner, int count) {}
}
