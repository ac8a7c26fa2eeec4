/*
 * Exposes a constant zero; loading the class calls StringTable.initialize with 400.
 */
package app.markers;

import strings.StringTable;

public final class DefaultValue {

    public static final int value;

    static {
        value = 0;
        StringTable.initialize(DefaultValue.class, 400);
    }
}
