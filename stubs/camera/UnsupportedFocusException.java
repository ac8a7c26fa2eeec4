// Stand-in for Microblink's camera exception: the camera lacks the focus mode recognition needs.
package camera;

public class UnsupportedFocusException extends RuntimeException {
    public UnsupportedFocusException(String message) {
        super(message);
    }
}
