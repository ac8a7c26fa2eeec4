package resource;

import com.dorrobex.R;

/**
 * Corner and stroke sizes of the rectangle viewfinder.
 */
public final class DimenResources {
    public static final int CORNER_HEIGHT = R.dimen.mb_rect_viewfinder_corner_height;
    public static final int CORNER_WIDTH = R.dimen.mb_rect_viewfinder_corner_width;
    public static final int STROKE_WIDTH = R.dimen.mb_rect_viewfinder_stroke_width;
}
