/*
 * Maps error codes 1 to 9 to string-table entries 29577 to 29585, one per code, so code 4 yields
 * entry 29580.
 */
package camera;

import strings.StringTable;

public final class ErrorMessages {

    public static String messageFor(int code) {
        if (code == 1) {
            return StringTable.get(29577);
        }
        if (code == 2) {
            return StringTable.get(29578);
        }
        if (code == 3) {
            return StringTable.get(29579);
        }
        if (code == 4) {
            return StringTable.get(29580);
        }
        if (code == 5) {
            return StringTable.get(29581);
        }
        if (code == 6) {
            return StringTable.get(29582);
        }
        if (code == 7) {
            return StringTable.get(29583);
        }
        if (code == 8) {
            return StringTable.get(29584);
        }
        // throw null raises a NullPointerException, so any code outside 1 to 9, 0 included, fails
        // instead of returning a message.
        if (code != 9) {
            throw null;
        }
        return StringTable.get(29585);
    }
}
