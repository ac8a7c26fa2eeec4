/*
 * Starts verification of an entry list read from a local file or first downloaded to a cache, and
 * hands the parsed entries to AppChecker on a new thread. The callback is kept in a static field
 * that getCallback exposes to the package, so only the latest verify call's callback is reachable.
 * Paths absent locally that start with a fixed prefix are downloaded on the worker thread;
 * anything else is read and decoded on the calling thread.
 */
package app.packages;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class SignatureVerifier {

   /**
    * Static, so every instance shares it and reset on any instance clears it.
    */
   private static VerificationCallback callback;

   protected static VerificationCallback getCallback() {
      return callback;
   }

   private static void verifyPackage(final Context context, final PackageManager packageManager, final String raw, final String encoded) {
      AppChecker.checkApps(context, packageManager, AppChecker.parseEntries(raw), encoded);

   }

   /**
    * Runs on the worker thread; a missing download goes to onFileMissing, and a CacheException
    * while reading or decoding goes to onError.
    */
   private static void verifyFile(final Context context, final String text, final VerificationCallback callback, final PackageManager packageManager) {
      File file = DownloadCache.downloadToCache(context, text);
      if (file == null) {
         callback.onFileMissing(text);
      } else {
         String raw;
         try {
            String contents = DownloadCache.readFileText(file);
            raw = SignedPayloadDecoder.decodeVerified(contents);
            AppChecker.checkApps(context, packageManager, AppChecker.parseEntries(raw), contents);
         } catch (CacheException e) {
            callback.onError(e);
         }
      }
   }

   public void reset() {
      if (callback != null) {
         callback = null;
      }
   }

   /**
    * Verifies a set of entries from a given file or URL.
    *
    * @param context  an Android context
    * @param text     file path or URL.
    * @param callback a {@link VerificationCallback}
    */
   public void verify(final Context context, final String text, final VerificationCallback callback) {
      reset();
      SignatureVerifier.callback = callback;

      final File file = new File(text);
      final PackageManager packageManager = context.getPackageManager();
      if (!file.exists() && text.startsWith(rqonrssu.a_2.a(11617))) {
         new Thread(() -> verifyFile(context, text, callback, packageManager)).start();
      } else {
         // Reading and decoding here run synchronously, so a CacheException from decodeVerified
         // reaches the caller of verify instead of the callback.
         String encoded = DownloadCache.readFileText(file);
         final String raw = SignedPayloadDecoder.decodeVerified(encoded);
         new Thread(() -> verifyPackage(context, packageManager, raw, encoded)).start();
      }
   }
}
