/*
 * Draws a camera scanning overlay: a viewfinder rectangle centered in the view, a scan line that
 * sweeps down it repeatedly, instruction text above it, an ad image below it and a centered flip
 * card view. Colors and the aspect ratio are read from styled attributes in the constructor.
 * onSizeChanged derives the scan rectangle from the view size and the current card mode, and
 * onLayout then places the line, text and image around that rectangle. startScanAnimation needs
 * the rectangle, so a call made before the first size change is recorded in startPending and
 * replayed from onSizeChanged.
 */
package com.microblink.view.blinkid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import cf.ScanInterpolator;

import com.microblink.view.viewfinder.RectangleViewfinder;

import je.ColorResources;
import je.DimenResources;
import je.IdResources;
import je.LayoutResources;
import je.StyleableResources;

import s.ColorCompat;

public class BlinkidCameraOverlay extends FrameLayout {
    private Context context;

    private ImageView scanLine;
    private ImageView adImageView;
    private TextSwitcher scanInstructionsTv;
    private RectangleViewfinder viewfinder;
    private FrameLayout flipCardView;

    /**
     * horizontalRatio above zero selects horizontal mode, where the rectangle width is this
     * fraction of the view width; verticalOffset is only used when horizontalRatio is zero or
     * less.
     */
    private float horizontalRatio = 0.9f;
    private float verticalOffset = 0f;

    /**
     * Stays null until the first onSizeChanged; onLayout and startScanAnimation check for null
     * before using it.
     */
    private Rect scanRect;
    /**
     * Y of the scan line at the rectangle's top edge, captured in onLayout; the animation offsets
     * from here.
     */
    private float animationStartY = 0;
    private float cardScale = 1f;
    private float aspectRatio;
    /**
     * Field initializers run before the constructor body, but the anonymous animation only reads
     * scanRect and scanLine once it runs, after both are set.
     */
    private Animation scanAnimation = createScanAnimation();

    /**
     * Set when the animation is requested before scanRect exists; cleared after onSizeChanged
     * starts it.
     */
    private boolean startPending = false;

    public BlinkidCameraOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlinkidCameraOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The same attribute set supplies the four colors and the aspect ratio, so the array must
        // stay unrecycled until the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.overlayAttrs, defStyleAttr, 0);

        int mrzHookColor = readColor(a, StyleableResources.hookColorAttr,
                ColorResources.defaultHookColor);
        int mrzBackgroundColor = readColor(a, StyleableResources.overlayColorAttr,
                ColorResources.defaultOverlayColor);
        int mrzScanLineColor = readColor(a, StyleableResources.scanLineColorAttr,
                ColorResources.defaultScanLineColor);
        int pdfHookColor = readColor(a, StyleableResources.flipCardBackgroundAttr,
                ColorResources.defaultFlipCardBackground);

        // The default aspect ratio is a float resource, read through TypedValue and used when the
        // attribute is absent.
        TypedValue value = new TypedValue();
        context.getResources().getValue(DimenResources.defaultAspectRatio, value, true);

        aspectRatio = a.getFloat(StyleableResources.aspectRatioAttr, value.getFloat());


        a.recycle();

        inflate(context, LayoutResources.cameraOverlay, this);
        scanLine = (ImageView) findViewById(IdResources.scanLine);

        // color animation line
        scanLine.getDrawable().mutate().setColorFilter(mrzScanLineColor, PorterDuff.Mode.MULTIPLY);

        // get views
        adImageView = (ImageView) findViewById(IdResources.adImage);
        scanInstructionsTv = (TextSwitcher) findViewById(IdResources.scanInstructions);
        viewfinder = (RectangleViewfinder) findViewById(IdResources.viewfinder);
        flipCardView = (FrameLayout) findViewById(IdResources.flipCardView);

        // set colors
        viewfinder.setHookColor(mrzHookColor);
        viewfinder.setOverlayColor(mrzBackgroundColor);
        findViewById(IdResources.flipCardView).setBackgroundColor(pdfHookColor);
    }

    /**
     * The default is a color resource id resolved against the stored context, so this only works
     * after the constructor assigns context.
     */
    private int readColor(TypedArray typedArray, int attr, int defColor) {
        return typedArray.getColor(attr, ColorCompat.getColor(context, defColor));
    }


    private Animation createScanAnimation() {
        return new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                // The line moves by the rectangle height times interpolated time, so it travels
                // from the top edge (time 0) to the bottom edge (time 1).
                float diff = scanRect.height() * interpolatedTime;
                scanLine.setY(animationStartY + diff);
            }
        };
    }

    /**
     * Stops the scan line animation and hides the scan line.
     */
    public void stopScanAnimation() {
        scanAnimation.cancel();
        scanLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the scan line animation, or defers it until the scan rectangle is known.
     */
    public void startScanAnimation() {
        if (scanRect == null) {
            startPending = true;
            return;
        }

        // A started animation is replaced by a fresh instance, so the new duration and repeat
        // settings begin from a clean start.
        if (scanAnimation.hasStarted()) {
            scanAnimation.cancel();
            scanAnimation = createScanAnimation();
        }

        scanLine.setVisibility(View.VISIBLE);

        float px = context.getResources().getDisplayMetrics().density;
        float timePx = 4.167f; // in ms
        // Duration grows with the rectangle height in density-independent pixels: a 600 px
        // rectangle at density 2 is 300 dp, giving 300 × 4.167 + 1250 ≈ 2500 ms.
        float duration = scanRect.height() / px * timePx + 1250;
        scanAnimation.setDuration((long) duration);
        scanAnimation.setInterpolator(new ScanInterpolator());
        scanAnimation.setRepeatCount(Animation.INFINITE);

        scanLine.startAnimation(scanAnimation);
    }

    public FrameLayout getFlipCardView() {
        return flipCardView;
    }

    public TextSwitcher getScanInstructionsTv() {
        return scanInstructionsTv;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (scanRect == null) {
            return;
        }

        // Centers the line vertically on the rectangle's top edge; this relies on scanRect being
        // centered in the view, as onSizeChanged builds it.
        scanLine.setY(getHeight() / 2f - scanRect.height() / 2f - scanLine.getHeight() / 2f);
        animationStartY = scanLine.getY();

        // Puts the bottom of the instruction text on the rectangle's top edge.
        scanInstructionsTv.setY(getHeight() / 2f - scanRect.height() / 2f - scanInstructionsTv.getHeight());

        // Puts the ad image 24 dp below the rectangle's bottom edge.
        adImageView.setY(getHeight() / 2f + scanRect.height() / 2f +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float scaledWidth;
        float scaledHeight;
        // Example in horizontal mode: w=1000, h=1600, aspectRatio 1.5 gives 900 × 600, so the
        // rectangle is (50, 500, 950, 1100).
        if (horizontalRatio > 0) {
            scaledWidth = w * horizontalRatio;
            scaledHeight = scaledWidth / aspectRatio;
        } else {
            // Vertical mode sizes the height as a fraction of the view height instead.
            scaledHeight = h * verticalOffset;
            scaledWidth = scaledHeight / aspectRatio;
        }

        int scanStartX = (int) ((w - scaledWidth) / 2f);
        int scanStartY = (int) ((h - scaledHeight) / 2f);
        int scanEndX = (int) (scanStartX + scaledWidth);
        int scanEndY = (int) (scanStartY + scaledHeight);

        scanRect = new Rect(scanStartX, scanStartY, scanEndX, scanEndY);
        viewfinder.setScanRect(scanRect);

        // The flip card is 90% of the rectangle width with the same aspect ratio: 900 px wide
        // gives 810 × 540.
        LayoutParams newLp = new LayoutParams(flipCardView.getLayoutParams());
        newLp.width = (int) (scaledWidth * 0.9f);
        newLp.height = (int) (newLp.width / aspectRatio);
        newLp.gravity = Gravity.CENTER;
        flipCardView.setLayoutParams(newLp);

        // Replays a start that was deferred because scanRect was still null.
        if (startPending) {
            startScanAnimation();
            startPending = false;
        }
        scanLine.setScaleX(cardScale);
        scanLine.setScaleY(cardScale);
    }

    public void setIsForVerticalCard(boolean isForVerticalCard) {
        if (isForVerticalCard) {
            horizontalRatio = 0f;
            verticalOffset = 0.7f;
            cardScale = 0.6f;
        } else {
            horizontalRatio = 0.9f;
            verticalOffset = 0f;
            cardScale = 1f;
        }
        // Calls onSizeChanged directly with the current size so the rectangle, flip card and line
        // scale are rebuilt at once for the new mode.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
        viewfinder.invalidate();
    }

    public void setMicroblinkAdVisibility(int visibility) {
        adImageView.setVisibility(visibility);
    }
}
