package com.valvano.reader.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view which renders a set of custom graphics overlaid on top of an associated preview.
 * Graphics can be added and removed, triggering a redraw of the view.
 *
 * <p>Associated {@link Graphic} items should use {@link Graphic#scale(float)} to convert
 * values from the image scale to the view scale.</p>
 */

public class ValvanoGraphicOverlayView extends View {
    /**
     * Guards graphics and scaleFactor, because add and remove may run off the UI thread while
     * onDraw runs on it.
     */
    private final Object lock = new Object();
    private int imageWidth;
    private int imageHeight;
    private float scaleFactor = 1.0f;
    /**
     * A HashSet keeps one copy of a Graphic added twice, and its draw order is unspecified.
     */
    private Set<Graphic> graphics = new HashSet<>();


    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay view.
     * Subclass this and implement the {@link Graphic#draw(Canvas)} method to define the
     * graphics element.
     */

    public static abstract class Graphic {
        private ValvanoGraphicOverlayView overlay;

        public Graphic(ValvanoGraphicOverlayView overlay) {
            this.overlay = overlay;
        }

        /**
         * Draw the graphic on the supplied canvas.
         * @param canvas
         */
        public abstract void draw(Canvas canvas);

        /**
         * Adjust the supplied value from the image scale to the view scale.
         *
         */
        public float scale(float imagePixel) {
            // This uses the factor set by the current onDraw, so a value scaled outside draw may
            // be stale. For example, a view height of 1920 and an image height of 1280 give 1.5,
            // so 100 image pixels become 150.
            return imagePixel * overlay.scaleFactor;
        }

        public float scaleValue(float imagePixel){
            return scale(imagePixel);
        }

        public void invalidate() {
            // postInvalidate lets a graphic request a redraw from a non-UI thread.
            overlay.postInvalidate();
        }

    }

    /**
     * Creates a new overlay view for drawing graphic objects.
     * @param context the application context.
     * @param attributeSet set of attributes that may have been declared for this view in a
     *                     layout XML file.
     */
    public ValvanoGraphicOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Adds a graphic object to be drawn.
     *
     * @param graphic {@link Graphic} object to be added to the overlay.
     */

    public void addGraphic(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        // The redraw is requested after the lock is released.
        postInvalidate();
    }

    /**
     * Removes a graphic object from the overlay.
     * @param graphic {@link Graphic} object to be removed.
     */
    public void removeGraphic(Graphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Draw the overlay's graphic objects.
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // If either image dimension is zero, the factor keeps its previous value, starting at
            // 1.0, and no division by zero occurs.
            if ((imageWidth != 0) && (imageHeight != 0)) {
                getWidth();
                // Only height sets the factor, so horizontal positions line up only when view and
                // image share an aspect ratio.
                float scaleY = ((float) getHeight() / (float) imageHeight);
                scaleFactor = scaleY;
            }
            // The factor is updated before this loop, so every graphic in one pass uses the same
            // scale.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
