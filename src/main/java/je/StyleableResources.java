package je;

import com.dorrobex.R;

/**
 * Styleable attributes of the camera overlay.
 */
public final class StyleableResources {
    public static final int[] overlayAttrs = R.styleable.MbBlinkidCameraOverlay;
    public static final int hookColorAttr = R.styleable.MbBlinkidCameraOverlay_mb_hookColor;
    public static final int overlayColorAttr = R.styleable.MbBlinkidCameraOverlay_mb_overlayColor;
    public static final int scanLineColorAttr = R.styleable.MbBlinkidCameraOverlay_mb_scanLineColor;
    public static final int flipCardBackgroundAttr = R.styleable.MbBlinkidCameraOverlay_mb_flipCardBackground;
    public static final int aspectRatioAttr = R.styleable.MbBlinkidCameraOverlay_mb_aspectRatio;
}
