package logging;

import android.util.Log;

import java.util.Arrays;

/** The app's logger (the camera layer's, and Microblink's log.Logger hands on to it): writes through android.util.Log, tagged with the caller's class. */
public final class Logger {
  private Logger() {}

  public static void log(Object source, String message, Object... args) {
    Log.d(tag(source), text(message, args));
  }

  public static void log(Object source, Throwable error, String message, Object... args) {
    Log.d(tag(source), text(message, args), error);
  }

  public static void verbose(Object source, String message, Object... args) {
    Log.v(tag(source), text(message, args));
  }

  public static void info(Object source, String message, Object... args) {
    Log.i(tag(source), text(message, args));
  }

  public static void warn(Object source, String message, Object... args) {
    Log.w(tag(source), text(message, args));
  }

  public static void error(Object source, String message, Object... args) {
    Log.e(tag(source), text(message, args));
  }

  public static void error(Object source, Throwable error, String message, Object... args) {
    Log.e(tag(source), text(message, args), error);
  }

  public static void logException(Class<?> source, Throwable error, String message, Object... args) {
    error(source, error, message, args);
  }

  private static String tag(Object source) {
    Class<?> c = source instanceof Class ? (Class<?>) source : source == null ? Logger.class : source.getClass();
    return c.getSimpleName();
  }

  private static String text(String message, Object[] args) {
    if (message == null) {
      return "";
    }
    return args == null || args.length == 0 ? message : message + " " + Arrays.toString(args);
  }
}
