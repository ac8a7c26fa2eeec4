/*
 * One zero-valued int constant; initializing the class first calls StringTable.load for this
 * class.
 */
package flags;

import strings.StringTable;

public final class BaseFlags {
  static {
    StringTable.load(BaseFlags.class, 512);
  }

  public static final int FLAG_BASE = 0;
}
