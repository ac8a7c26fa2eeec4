package strings;

/**
 * Loads the app's native libraries. This build ships no native library, so there is nothing to
 * load; the calls stay so that the start order is kept.
 */
public final class NativeLibraryLoader {
  private static boolean loaded;

  private NativeLibraryLoader() {}

  public static synchronized void load() {
    loaded = true;
  }
}
