/*
 * Draws a tinted overlay across the whole view with a transparent window cut out for the scan
 * rectangle, and marks each corner of that window with two short stroked lines. The constructor
 * reads colors and sizes from resources and sets up the two paints. setScanRect supplies the
 * window, and onDraw paints nothing until that rectangle has a nonzero height. Drawing goes into
 * an offscreen ARGB bitmap, so the CLEAR paint erases only the overlay's own pixels and the bitmap
 * is then drawn onto the view.
 */
package com.microblink.view.viewfinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import resource.ColorResources;
import resource.DimenResources;

import compat.ColorHelper;

/**
 * A simple rectangle viewfinder to display the area which will be scanned.
 */

public class RectangleViewfinder extends View {

    private Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint();

    private Rect scanRect = new Rect();
    /**
     * Corner lines are inset by half the stroke so the whole stroke stays inside the rectangle:
     * with a 4px stroke, a line centered at left+2 covers left to left+4.
     */
    private float halfStrokeWidth;

    private int overlayColor;
    private int cornerWidth;
    private int cornerHeight;

    public RectangleViewfinder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleViewfinder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        overlayColor = ColorHelper.getColor(context, ColorResources.OVERLAY_COLOR);

        cornerHeight = (int) context.getResources().getDimension(DimenResources.CORNER_HEIGHT);
        cornerWidth = (int) context.getResources().getDimension(DimenResources.CORNER_WIDTH);
        float strokeWidth = context.getResources().getDimension(DimenResources.STROKE_WIDTH);
        halfStrokeWidth = strokeWidth / 2f;

        int hookColor = ColorHelper.getColor(context, ColorResources.HOOK_COLOR);

        // CLEAR sets covered pixels to fully transparent, so drawing scanRect with this paint
        // erases the overlay color inside the window.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(hookColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    private void drawVerticalCorner(Canvas canvas, float startX, float startY) {
        canvas.drawLine(startX, startY, startX, startY + cornerHeight, strokePaint);
    }

    private void drawHorizontalCorner(Canvas canvas, float startX, float startY) {
        canvas.drawLine(startX, startY, startX + cornerWidth, startY, strokePaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The field starts as an empty Rect, so nothing is drawn, and no bitmap is allocated,
        // until a rectangle with a nonzero height is set; width is not checked.
        if (scanRect.height() == 0) {
            return;
        }

        // A new bitmap is allocated on every draw, which the DrawAllocation suppression above
        // covers.
        Bitmap output = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlay = new Canvas(output);

        overlay.drawColor(overlayColor);
        overlay.drawRect(scanRect, clearPaint);

        float scanLeft = scanRect.left;
        float scanTop = scanRect.top;

        // Each corner gets one horizontal and one vertical line; right and bottom corners start
        // cornerWidth or cornerHeight back from the edge so they end on it, e.g. right=300 and
        // cornerWidth=40 gives a line from 260 to 300.
        drawHorizontalCorner(overlay, scanLeft, scanTop + halfStrokeWidth);
        drawVerticalCorner(overlay, scanLeft + halfStrokeWidth, scanTop);

        float scanRight = scanRect.right;

        drawHorizontalCorner(overlay, scanRight - cornerWidth, scanTop + halfStrokeWidth);
        drawVerticalCorner(overlay, scanRight - halfStrokeWidth, scanTop);

        float scanBottom = scanRect.bottom;

        drawHorizontalCorner(overlay, scanLeft, scanBottom - halfStrokeWidth);
        drawVerticalCorner(overlay, scanLeft + halfStrokeWidth, scanBottom - cornerHeight);

        drawHorizontalCorner(overlay, scanRight - cornerWidth, scanBottom - halfStrokeWidth);
        drawVerticalCorner(overlay, scanRight - halfStrokeWidth, scanBottom - cornerHeight);

        canvas.drawBitmap(output, 0, 0, null);
    }

    @SuppressWarnings("WeakerAccess")
    public void setHookColor(int hookColor) {
        strokePaint.setColor(hookColor);
    }

    @SuppressWarnings("WeakerAccess")
    public void setOverlayColor(int overlayColor) {
        // Neither color setter requests a redraw; the new color shows on the next onDraw.
        this.overlayColor = overlayColor;
    }

    public void setScanRect(Rect scanRect) {
        // The caller's Rect is stored by reference, so later changes to it affect drawing, and
        // passing null makes onDraw throw at its height check.
        this.scanRect = scanRect;
    }
}
