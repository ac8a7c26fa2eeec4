package com.reactlibrary;

import com.dorrobex.R;

/**
 * Sounds and the liveness model of the com.reactlibrary screens in res/raw.
 */
public final class RawRes {
    public static final int hologramSound = R.raw.hologram_hint_sound;
    public static final int nextActionSound = R.raw.liveness_next_action;
    public static final int yawSound = R.raw.liveness_yaw;
    public static final int mouthSound = R.raw.liveness_mouth;
    public static final int pitchSound = R.raw.liveness_pitch;
    public static final int blinkSound = R.raw.liveness_blink;
    public static final int livenessModel = R.raw.liveness_model;

    private RawRes() {}
}
