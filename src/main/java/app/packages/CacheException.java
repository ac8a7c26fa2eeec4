package app.packages;

/**
 * Thrown when the cached records cannot be created, read or parsed.
 */
class CacheException extends RuntimeException {

   CacheException(String message) {
      super(message);
   }

   CacheException(String message, Throwable cause) {
      super(message, cause);
   }
}
