/*
 * Exposes a one-element array of names taken from the string table when the class loads.
 */
package camera;

import strings.StringTable;

public final class ResourceNames {
    public static final String[] names;


    static {
        names = new String[]{StringTable.get(17942)};
    }
}
