/*
 * A FrameLayout that sizes itself to a fixed width-to-height ratio. The ratio comes from the
 * aspectRatio XML attribute, or from setAspectRatio later. onMeasure turns the ratio into exact
 * width and height specs before the normal FrameLayout measure pass runs.
 */
package com.microblink.blinkid.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import res.Styleable;

public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height. Zero means no constraint, so the layout measures like a plain
     * FrameLayout.
     */
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.AspectRatioFrameLayout, defStyleAttr, 0);
        aspectRatio = a.getFloat(Styleable.aspectRatio, 0f);
        a.recycle();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // The box is first fitted to the width, then shrunk to the available height if it
            // overflows. For example, ratio 1.5 in 300x150 gives a height of 200, which is capped
            // to 150, so the width becomes 225.
            float calculatedHeight = width / aspectRatio;
            float calculatedWidth = width;

            float maxHeight = height;
            if (calculatedHeight > maxHeight) {
                calculatedHeight = maxHeight;
                calculatedWidth = maxHeight * aspectRatio;
            }

            // Both specs become EXACTLY, so the children are measured inside the fitted box
            // whatever mode the parent passed in.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) calculatedWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) calculatedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // A new measure pass applies the new ratio.
        requestLayout();
    }
}
