// Stand-in for Microblink's Log helper: writes the message, formatted with its arguments, to android.util.Log under
// the caller's class name.
package log;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void log(Object caller, String message, Object... args) {
        Log.d(tag(caller), format(message, args));
    }

    public static void logException(Object caller, Throwable throwable, String message, Object... args) {
        Log.e(tag(caller), format(message, args), throwable);
    }

    private static String tag(Object caller) {
        Class<?> c = caller instanceof Class ? (Class<?>) caller : caller == null ? Logger.class : caller.getClass();
        return c.getSimpleName();
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "";
        }
        return args == null || args.length == 0 ? message : message + " " + java.util.Arrays.toString(args);
    }
}
