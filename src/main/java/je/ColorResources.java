package je;

import com.dorrobex.R;

/**
 * Default colours of the camera overlay.
 */
public final class ColorResources {
    public static final int defaultHookColor = R.color.mb_overlay_hook;
    public static final int defaultOverlayColor = R.color.mb_overlay_background;
    public static final int defaultScanLineColor = R.color.mb_overlay_scan_line;
    public static final int defaultFlipCardBackground = R.color.mb_overlay_flip_card;
}
