/*
 * Static helpers for points in normalized [0,1] coordinates. They rotate a point by a rotation
 * code and back, clamp rectangles into the unit square, scale points to pixel sizes, and check
 * display orientation.
 */
package camera;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import strings.StringTable;

public final class GeometryUtils {

    /**
     * Rotates coords[0] and coords[1] in place. Codes 1 and 9 are quarter turns in opposite
     * directions, code 8 is a half turn, and other codes leave the point unchanged. Example: code
     * 1 maps (0.2, 0.7) to (0.7, 0.8).
     */
    public static final void rotateNormalized(float[] coords, int rotation) {
        float tmp;
        switch (rotation) {
            case 1:
                tmp = coords[0];
                coords[0] = coords[1];
                coords[1] = 1.0f - tmp;
                break;
            case 8:
                coords[0] = 1.0f - coords[0];
                coords[1] = 1.0f - coords[1];
                break;
            case 9:
                tmp = coords[0];
                coords[0] = 1.0f - coords[1];
                coords[1] = tmp;
                break;
            default:
                break;
        }
    }

    /**
     * Clamps each edge into [0,1] on its own; it does not swap left/right or top/bottom, so an
     * inverted rect stays inverted.
     */
    public static final void clampRect(RectF bounds) {
        if (bounds.left < 0.0f)
            bounds.left = 0.0f;
        if (bounds.left > 1.0f)
            bounds.left = 1.0f;
        if (bounds.top < 0.0f)
            bounds.top = 0.0f;
        if (bounds.top > 1.0f)
            bounds.top = 1.0f;
        if (bounds.right < 0.0f)
            bounds.right = 0.0f;
        if (bounds.right > 1.0f)
            bounds.right = 1.0f;
        if (bounds.bottom < 0.0f)
            bounds.bottom = 0.0f;
        if (bounds.bottom > 1.0f)
            bounds.bottom = 1.0f;
    }

    public static final void scaleCoords(float[] coords, float width, float height) {
        coords[0] = coords[0] * width;
        coords[1] = coords[1] * height;
    }

    /**
     * Undoes rotateNormalized for the same code: code 1 maps (0.7, 0.8) back to (0.2, 0.7).
     */
    public static final void rotateNormalizedInverse(float[] coords, int rotation) {
        float tmp;
        switch (rotation) {
            case 1:
                tmp = coords[0];
                coords[0] = 1.0f - coords[1];
                coords[1] = tmp;
                break;
            case 8:
                coords[0] = 1.0f - coords[0];
                coords[1] = 1.0f - coords[1];
                break;
            case 9:
                tmp = coords[0];
                coords[0] = coords[1];
                coords[1] = 1.0f - tmp;
                break;
            default:
                break;
        }
    }

    /**
     * Compares the default display's pixel size; a square display counts as not portrait.
     */
    public static boolean isPortrait(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(StringTable.get(17884));
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.widthPixels < metrics.heightPixels;
    }
}
