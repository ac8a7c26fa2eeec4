package jfssiw;

/** Hidden strings: opaque tokens from their ids (see strings.StringTable). */
public final class aa_2 {
  private aa_2() {}

  public static String a(int id) { return strings.StringTable.token("j", id); }
}
