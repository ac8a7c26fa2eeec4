package com.reactlibrary;

import com.dorrobex.R;

/**
 * Layouts of the com.reactlibrary screens in res/layout.
 */
public final class LayoutRes {
    public static final int cameraOverlay = R.layout.camera_overlay;
    public static final int cameraV3Overlay = R.layout.camera_v3_overlay;
    public static final int faceRecordOverlay = R.layout.face_record_overlay;
    public static final int livenessActivity = R.layout.liveness_motion2;

    private LayoutRes() {}
}
