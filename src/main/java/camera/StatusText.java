/*
 * Maps status codes 1 to 5 to their own string-table texts; any other code, including 0 and
 * negatives, gets one shared fallback text.
 */
package camera;

import strings.StringTable;

public final class StatusText {
    public static String getStatusText(int status) {
        if (status == 1) {
            return StringTable.get(18968);
        } else if (status == 2) {
            return StringTable.get(18969);
        } else if (status == 3) {
            return StringTable.get(18970);
        } else if (status == 4) {
            return StringTable.get(18971);
        } else if (status == 5) {
            return StringTable.get(18972);
        }
        return StringTable.get(18973);
    }
}
