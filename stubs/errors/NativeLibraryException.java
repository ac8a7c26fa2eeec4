// Stand-in for Microblink's native-library exception: the recognition library could not be loaded.
package errors;

public class NativeLibraryException extends RuntimeException {
    public NativeLibraryException(String message) {
        super(message);
    }
}
