package res;

import com.dorrobex.R;

/**
 * Styleable attributes of the aspect-ratio layout and the viewfinder shape view.
 */
public final class Styleable {
    public static final int[] AspectRatioFrameLayout = R.styleable.MbAspectRatioFrameLayout;
    public static final int aspectRatio = R.styleable.MbAspectRatioFrameLayout_mb_aspectRatio;

    public static final int[] ViewfinderShapeView = R.styleable.MbViewfinderShapeView;
    public static final int shape = R.styleable.MbViewfinderShapeView_mb_shape;
    public static final int cornerRadius = R.styleable.MbViewfinderShapeView_mb_cornerRadius;
    public static final int borderColor = R.styleable.MbViewfinderShapeView_mb_borderColor;
    public static final int borderWidth = R.styleable.MbViewfinderShapeView_mb_borderWidth;
    public static final int innerColor = R.styleable.MbViewfinderShapeView_mb_innerColor;
    public static final int outerColor = R.styleable.MbViewfinderShapeView_mb_outerColor;
}
