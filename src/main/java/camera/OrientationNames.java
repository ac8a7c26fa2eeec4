package camera;

import strings.StringTable;

public final class OrientationNames {

    /**
     * Maps a numeric value from 1 to 3 to its name; any other value throws.
     */
    public static String  toName(int orientation) {
        if (orientation == 1) {
            return StringTable.get(20903);
        }
        if (orientation == 2) {
            return StringTable.get(20904);
        }
        if (orientation != 3) {
            // throw null raises a NullPointerException, so values outside 1 to 3 fail rather than
            // return.
            throw null;
        }
        return StringTable.get(20905);
    }
}
