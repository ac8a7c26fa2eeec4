package je;

import com.dorrobex.R;

/**
 * View ids of the camera overlay layout.
 */
public final class IdResources {
    public static final int scanLine = R.id.mb_scan_line;
    public static final int adImage = R.id.mb_ad_image;
    public static final int scanInstructions = R.id.mb_scan_instructions;
    public static final int viewfinder = R.id.mb_viewfinder;
    public static final int flipCardView = R.id.mb_flip_card;
}
