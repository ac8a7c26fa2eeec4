package res;

import com.dorrobex.R;

/**
 * Default colours of the viewfinder shape view.
 */
public final class Colors {
    public static final int viewfinderInner = R.color.mb_viewfinder_inner;
    public static final int viewfinderOuter = R.color.mb_viewfinder_outer;
    public static final int viewfinderBorder = R.color.mb_viewfinder_border;
}
