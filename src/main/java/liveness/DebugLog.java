/*
 * Static wrappers over Android's Log that write error and debug messages only while the enabled
 * flag is set. A null tag falls back to the class-wide tag, and a null message falls back to a
 * table string.
 */
package liveness;

import android.util.Log;

import strings.StringTable;

public final class DebugLog {
    private static boolean enabled;
    private static String tag;

    static {
        // 初始化 enabled 和 tag
        StringTable.init(DebugLog.class, 449);
    }

    public static void errorWithTag(String tag, String msg) {
        if (!enabled) return;
        Log.e(tag == null ? DebugLog.tag : tag, msg == null ? StringTable.call(8600) : msg);
    }

    public static void error(String msg) {
        errorWithTag(tag, msg);
    }

    public static void debug(String msg) {
        debugWithTag(tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        if (!enabled) return;
        Log.d(tag == null ? DebugLog.tag : tag, msg == null ? StringTable.call(8601) : msg);
    }
}
