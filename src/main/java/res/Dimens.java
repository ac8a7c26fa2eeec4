package res;

import com.dorrobex.R;

/**
 * Default sizes of the viewfinder shape view.
 */
public final class Dimens {
    public static final int viewfinderBorderWidth = R.dimen.mb_viewfinder_border_width;
    public static final int viewfinderCornerRadius = R.dimen.mb_viewfinder_corner_radius;
}
