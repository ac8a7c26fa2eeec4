package app.packages;

/**
 * onFileMissing may be called on a worker thread started by SignatureVerifier.verify, not on the
 * caller's thread.
 */
public interface VerificationCallback {

   /**
    * Callback with the verified result.
    *
    * @param entries the verified {@link EntryList}.
    */
   void onVerified(EntryList entries);

   /**
    * Callback with an exception thrown during verification.
    *
    * @param t the {@link Throwable} wrapping the exception.
    */
   void onError(Throwable t);

   /**
    * Callback when no file could be obtained for the given path.
    *
    * @param path the file path or URL.
    */
   void onFileMissing(String path);
}
