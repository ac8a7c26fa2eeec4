package com.reactlibrary;

import com.dorrobex.R;

/**
 * View ids of the com.reactlibrary screens, pointing at the views of their layouts in res/layout.
 */
public final class IdRes {
    public static final int loadingView = R.id.scan_loading_view;
    public static final int overlayView = R.id.scan_overlay_view;
    public static final int scanOverlay = R.id.scan_overlay_view;
    public static final int statusText = R.id.scan_status_text;
    public static final int instructionText = R.id.scan_instruction_text;
    public static final int frontText = R.id.scan_front_text;
    public static final int hintText = R.id.scan_hint_text;
    public static final int progressText = R.id.scan_progress_text;
    public static final int timerText = R.id.scan_timer_text;
    public static final int frontImage = R.id.scan_front_image;
    public static final int backImage = R.id.scan_back_image;
    public static final int icCheckIcon = R.id.scan_ic_check_icon;
    public static final int nameCheckIcon = R.id.scan_name_check_icon;
    public static final int ghostCheckIcon = R.id.scan_ghost_check_icon;
    public static final int progressBar = R.id.scan_progress_bar;
    public static final int videoView = R.id.scan_video_view;
    public static final int containerLayout = R.id.scan_container_layout;
    public static final int faceStatusText = R.id.face_status_text;
    public static final int recordButton = R.id.face_record_button;
    public static final int livenessPreview = R.id.liveness_preview;
    public static final int tipText = R.id.liveness_tip_text;

    private IdRes() {}
}
