// Stand-in for Microblink BlinkID's Image: a camera frame or document image held as a Bitmap.
package com.microblink.blinkid.image;

import android.graphics.Bitmap;

import orientation.Orientation;

public class Image {
    private final Bitmap bitmap;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image as a Bitmap (convertToBitmap). */
    public Bitmap b() {
        return bitmap;
    }

    /** The image's orientation (getImageOrientation): portrait unless the frame is wider than high. */
    public Orientation e() {
        return bitmap.getWidth() > bitmap.getHeight() ? Orientation.ORIENTATION_LANDSCAPE_RIGHT : Orientation.ORIENTATION_PORTRAIT;
    }
}
