/*
 * Exposes a constant zero; loading the class calls StringTable.initialize with 401.
 */
package app.markers;

import strings.StringTable;

public final class InitialValue {

    public static final int value;

    static {
        value = 0;
        StringTable.initialize(InitialValue.class, 401);
    }
}
