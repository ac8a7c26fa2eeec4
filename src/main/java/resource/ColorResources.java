package resource;

import com.dorrobex.R;

/**
 * Colours of the rectangle viewfinder.
 */
public final class ColorResources {
    public static final int OVERLAY_COLOR = R.color.mb_rect_viewfinder_overlay;
    public static final int HOOK_COLOR = R.color.mb_rect_viewfinder_hook;
}
