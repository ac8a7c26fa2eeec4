package je;

import com.dorrobex.R;

/**
 * Layout of the camera overlay.
 */
public final class LayoutResources {
    public static final int cameraOverlay = R.layout.mb_blinkid_camera_overlay;
}
