package imaging;

/**
 * Width and height of a camera preview, in pixels.
 */
public class PreviewSize {
    private final int width;
    private final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
