package com.reactlibrary;

import com.dorrobex.R;

/**
 * Texts of the com.reactlibrary screens in res/values.
 */
public final class StringRes {
    public static final int scanCompleted = R.string.scan_completed;
    public static final int timeRemaining = R.string.scan_time_remaining;
    public static final int hologramProgress = R.string.scan_hologram_progress;
    public static final int scanFrontInstruction = R.string.scan_front_instruction;
    public static final int scanBackInstruction = R.string.scan_back_instruction;
    public static final int scanHologramInstruction = R.string.scan_hologram_instruction;
    public static final int completingProcess = R.string.face_completing_process;
    public static final int processingRecording = R.string.face_processing_recording;
    public static final int recordingStarted = R.string.face_recording_started;
    public static final int yawLeftHint = R.string.liveness_yaw_left_hint;
    public static final int yawRightHint = R.string.liveness_yaw_right_hint;
    public static final int yawHint = R.string.liveness_yaw_hint;
    public static final int mouthHint = R.string.liveness_mouth_hint;
    public static final int pitchHint = R.string.liveness_pitch_hint;
    public static final int blinkHint = R.string.liveness_blink_hint;
    public static final int detectorInitFailed = R.string.liveness_detector_init_failed;
    public static final int detectionSuccess = R.string.liveness_detection_success;
    public static final int actionBlend = R.string.liveness_action_blend;
    public static final int notVideo = R.string.liveness_not_video;
    public static final int timeout = R.string.liveness_timeout;
    public static final int detectionFailed = R.string.liveness_detection_failed;
    public static final int faceTurnedTip = R.string.liveness_face_turned_tip;
    public static final int faceTiltedTip = R.string.liveness_face_tilted_tip;
    public static final int faceTooBright = R.string.liveness_face_too_bright;
    public static final int faceTooDark = R.string.liveness_face_too_dark;
    public static final int faceTooLarge = R.string.liveness_face_too_large;
    public static final int faceTooSmall = R.string.liveness_face_too_small;
    public static final int faceTooBlurry = R.string.liveness_face_too_blurry;
    public static final int faceNotFound = R.string.liveness_face_not_found;
    public static final int faceOutOfRect = R.string.liveness_face_out_of_rect;
    public static final int timerFormat = R.string.liveness_timer_format;

    private StringRes() {}
}
