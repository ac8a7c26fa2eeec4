/*
 * Three zero-valued int constants; initializing the class first calls StringTable.load for this
 * class.
 */
package flags;

import strings.StringTable;

public final class ModeFlags {
  static {
    StringTable.load(ModeFlags.class, 310);
  }

  public static final int MODE_A = 0;
  public static final int MODE_B = 0;
  public static final int MODE_C = 0;
}
