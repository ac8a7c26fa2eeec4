/*
 * An unchanging record of a bitmap, a rotation code and an id, with a factory that reads the
 * bitmap and orientation from an Image.
 */
package camera;

import android.graphics.Bitmap;

import com.microblink.blinkid.image.Image;

import orientation.Orientation;

public final class ScanFrame {

    public final Bitmap bitmap;
    public final int rotation;
    public final int id;

    public ScanFrame(Bitmap bitmap, int rotation, int id) {
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.id = id;
    }

    public static ScanFrame fromImage(Image image, int id) {
        Orientation orientation = image.e();
        // Each orientation maps to a fixed code: landscape right 1, portrait upside 6, landscape
        // left 3, portrait 8. Any other value, null included, leaves 0.
        int rotation = 0;
        if (orientation == Orientation.ORIENTATION_LANDSCAPE_RIGHT) {
            rotation = 1;
        } else if (orientation == Orientation.ORIENTATION_PORTRAIT_UPSIDE) {
            rotation = 6;
        } else if (orientation == Orientation.ORIENTATION_LANDSCAPE_LEFT) {
            rotation = 3;
        } else if (orientation == Orientation.ORIENTATION_PORTRAIT) {
            rotation = 8;
        }
        return new ScanFrame(image.b(), rotation, id);
    }
}
