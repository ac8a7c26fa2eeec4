package strings;

/**
 * The project's hidden-string table. Each call returns an opaque token made from its argument:
 * equal ids give equal tokens, different ids differ. No text is held and nothing is decoded.
 */
public final class StringTable {
  private StringTable() {}

  /** Makes the opaque token of an id within a named table. */
  public static String token(String table, int id) {
    return "\u00a7" + table + Integer.toHexString(id);
  }

  public static String get(int id) { return token("t", id); }
  public static String a(int id) { return get(id); }
  public static String call(int id) { return get(id); }
  public static String lookup(int id) { return get(id); }

  /** Class registrations: the table holds no per-class data, so they only note the call. */
  public static void init(Class<?> owner, int count) {}
  public static void initialize(Class<?> owner, int count) {}
  public static void load(Class<?> owner, int count) {}
  public static void loadConstants(Class<?> owner, int count) {}
  public static void register(Class<?> owner, int count) {}
  public static void initStatics(Class<?> owner, int count) {}
}
