package je;

import com.dorrobex.R;

/**
 * Default sizes of the camera overlay.
 */
public final class DimenResources {
    public static final int defaultAspectRatio = R.dimen.mb_overlay_aspect_ratio;
}
