/*
 * A View that holds a set of OverlayGraphic objects and scales their coordinates to its own
 * height. Each mutator updates shared state under lock and then calls postInvalidate, which may be
 * called off the UI thread. onDraw later calls draw on every graphic under the same lock. Graphics
 * read the shared scale through scaleX and scaleY and request a redraw with update.
 */
package com.valvano.reader.Graphic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;

public class GraphicOverlay extends View {
    private final Object lock = new Object();
    private int previewWidth;
    private int previewHeight;
    private float scale = 1.0f;

    private HashSet<OverlayGraphic> graphics = new HashSet<>();

    public static abstract class OverlayGraphic {
        private GraphicOverlay overlay;

        public OverlayGraphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw();

        public final float scaleX(float horizontal) {
            return horizontal * overlay.scale;
        }

        public final float scaleY(float vertical) {
            return vertical *overlay.scale;
        }

        public final void update() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public final void setPreviewSize(int previewWidth, int previewHeight) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
        }
        postInvalidate();
    }

    public final void add(OverlayGraphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public final void remove(OverlayGraphic graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }

        postInvalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Holding lock through every draw call makes add, remove and clear wait until the frame is
        // done; the HashSet ignores a duplicate add and visits graphics in no fixed order.
        synchronized (lock) {
            // Until both preview sizes are non-zero, scale keeps its last value, 1.0 at start, and
            // no division by zero happens.
            if (previewWidth != 0 && previewHeight != 0) {
                modifyScale(canvas);
            }

            for (OverlayGraphic graphic : graphics) {
                graphic.draw();
            }
        }
    }

    private void modifyScale(Canvas canvas) {
        // the width is read but only the height sets the scale
        canvas.getWidth();
        // The cast comes before the division so the fraction survives: a 1920 px canvas over a 640
        // px preview gives 3.0, used by both scaleX and scaleY.
        float heightScaleFactor = (float) canvas.getHeight()/previewHeight;
        scale = heightScaleFactor;
    }
}
