package strings;

/**
 * Loads the app's native libraries. This build ships no native library, so there is nothing to
 * load; the calls stay so that the start order is kept.
 */
public final class NativeLibraryLoader {
  private NativeLibraryLoader() {}

  public static void load() {}
}
