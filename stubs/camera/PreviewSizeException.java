// Stand-in for Microblink's camera exception: no camera preview size fits the recognition's needs.
package camera;

public class PreviewSizeException extends RuntimeException {
    public PreviewSizeException(String message) {
        super(message);
    }
}
