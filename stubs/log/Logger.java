// Stand-in for Microblink's Log helper: hands the message and its arguments on to the app's logging.Logger, which
// writes them to android.util.Log under the caller's class name.
package log;

public final class Logger {
    private Logger() {}

    public static void log(Object caller, String message, Object... args) {
        logging.Logger.log(caller, message, args);
    }

    public static void logException(Object caller, Throwable throwable, String message, Object... args) {
        logging.Logger.error(caller, throwable, message, args);
    }
}
