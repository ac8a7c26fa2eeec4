package res;

import com.dorrobex.R;

/**
 * Default integers of the viewfinder shape view.
 */
public final class Integers {
    public static final int viewfinderShape = R.integer.mb_viewfinder_shape;
}
