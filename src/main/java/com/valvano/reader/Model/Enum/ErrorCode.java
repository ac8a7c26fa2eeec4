/*
 * Holds the string codes reported for failures, grouped by area: camera, ID card, scorecard, face
 * photo, hologram, miscellaneous and OCR hologram checks. Every field is declared null and gets
 * its real value only when the static initializer passes this class to StringTable.loadConstants.
 * The first access to any field therefore triggers that load before the value is read. Callers
 * compare against these fields rather than literals, so the actual codes live in the constant
 * table and not in this source.
 */
package com.valvano.reader.Model.Enum;

import strings.StringTable;

/**
 * There is no instance state: every member is static, so any code can read these codes as soon as
 * the class has been initialised.
 */
public class ErrorCode {

    // SDK START HERE ..................................................
    // CAMERA START #####
    public static final String SDK_RESPONSE_CAMERA_NOT_READY = null;
    /**
     * This field has a SERVER_ prefix although it sits in the camera group; the group comments
     * only order the declarations and have no effect on the values loaded.
     */
    public static final String SERVER_RESPONSE_NETWORK_FAIL = null;
    public static final String SDK_RESPONSE_RETRY_REACHED = null;
    public static final String SDK_RESPONSE_NO_ACCESS = null;
    public static final String SDK_RESPONSE_NO_AUTO_FOCUS = null;
    public static final String SDK_RESPONSE_NO_CAMERA_SUPPORT = null;
    // CAMERA END #####

    // ID CARD START #####
    public static final String SDK_RESPONSE_ID_CARD_NOT_CAPTURED = null;
    /**
     * Like every field here, this one is null at declaration. Null is not a compile-time constant,
     * so the compiler does not inline it into callers, and they read whatever the static block
     * stores.
     */
    public static final String SDK_RESPONSE_ID_CARD_STRUCTURE_NOT_CAPTURED = null;
    public static final String SDK_RESPONSE_ID_CARD_BACK_NOT_CAPTURED = null;
    public static final String SDK_RESPONSE_ID_CARD_NOT_MATCHED = null;
    // ID CARD END #####

    // SCORECARD START #####
    public static final String SDK_RESPONSE_SCORECARD_ERROR = null;
    // SCORECARD END #####

    // FACE PHOTO START #####
    public static final String SDK_RESPONSE_LANDMARK_ERROR = null;
    /**
     * The face photo group has nine fields counting SDK_RESPONSE_LANDMARK_ERROR above, and each
     * stays null until the class is initialised.
     */
    public static final String SDK_RESPONSE_FACE_LIVENESS_ERROR = null;
    public static final String SDK_RESPONSE_FACE_MATCH_ERROR = null;
    public static final String SDK_RESPONSE_FACE_NOT_COMPARABLE = null;
    public static final String SDK_RESPONSE_FACE_UNABLE_COMPARE = null;
    public static final String SDK_RESPONSE_VERIFY_ID_ERROR = null;
    public static final String SDK_RESPONSE_VERIFY_MULTIFACE_ERROR = null;
    public static final String SDK_RESPONSE_FACE_REFERENCE_MISSING = null;
    public static final String SDK_RESPONSE_SAVE_FACE_ERROR = null;
    // FACE PHOTO END #####

    // HOLOGRAM START ######
    public static final String SDK_RESPONSE_HOLOGRAM_ERROR = null;
    public static final String SDK_RESPONSE_HOLOGRAM_CLOSE = null;
    // HOLOGRAM END ######

    // MISC START #####
    public static final String SERVER_ACCESS_TOKEN_EXPIRED = null;
    /**
     * SERVER_REQUEST_FAIL_JSON and SERVER_RESPONSE_FAIL_JSON further down are distinct fields, so
     * a caller must compare against the one that was actually reported.
     */
    public static final String SERVER_REQUEST_FAIL_JSON = null;
    public static final String SDK_RESPONSE_TOKEN_ERROR = null;
    public static final String SDK_RESPONSE_LICENSE_ERROR = null;
    public static final String SDK_RESPONSE_LICENSE_EXPIRY = null;
    /**
     * Compare these codes with equals. They are assigned at run time, so a reference check against
     * a string literal is not guaranteed to match.
     */
    public static final String SDK_RESPONSE_UNKNOWN_ERROR = null;
    public static final String SDK_RESPONSE_BILLING_ERROR = null;
    public static final String SDK_RESPONSE_PRE_DEPLOY_ERROR = null;
    public static final String SDK_RESPONSE_POST_DEPLOY_ERROR = null;
    public static final String SDK_RESPONSE_IMAGE_CREATION = null;
    public static final String SDK_RESPONSE_IMAGE_MISSING = null;
    public static final String SDK_RESPONSE_SAVE_DATA_ERROR = null;
    public static final String SDK_RESPONSE_CLASS_ERROR = null;
    public static final String SDK_RESPONSE_IC_NUMBER_MISSING = null;
    public static final String SDK_RESPONSE_SCANNER_RESULTS_ERROR = null;
    public static final String SDK_RESPONSE_SIGNATURE_ERROR = null;
    public static final String SDK_RESPONSE_BARCODE_ERROR = null;
    public static final String SDK_RESPONSE_KBA_REQUEST_ERROR = null;
    public static final String SDK_RESPONSE_KBA_VERIFY_ERROR = null;
    public static final String SDK_RESPONSE_MATERIAL_ERROR = null;
    public static final String SDK_RESPONSE_POSSIBLE_ROOT = null;
    public static final String SDK_RESPONSE_POSSIBLE_OLD = null;
    public static final String SERVER_CCRIS_TIMEOUT = null;
    public static final String SERVER_RESPONSE_SINGLEFRAME_FAIL = null;
    public static final String SERVER_RESPONSE_MULTIFRAME_FAIL = null;
    public static final String SERVER_RESPONSE_FAIL_MESSAGE = null;
    public static final String SERVER_RESPONSE_FAIL_JSON = null;
    public static final String SERVER_RESPONSE_INVALID_RECORD = null;
    public static final String SERVER_RESPONSE_NULL_OCR = null;
    // MISC END #####

    // OCR HOLO START #####
    public static final String SERVER_RESPONSE_HOLOGRAM_EXPIRED = null;
    /**
     * The OCR hologram group mixes SERVER_ and SDK_ prefixes, so the prefix alone doesn't show
     * which group a code belongs to.
     */
    public static final String SERVER_RESPONSE_HOLOGRAM_MISMATCHED = null;
    public static final String SERVER_RESPONSE_HOLOGRAM_UNKNOWN_ERROR = null;
    public static final String SDK_RESPONSE_POSSIBLE_INVALID_ID = null;
    public static final String SERVER_RESPONSE_ID_CARD_LABELLED = null;
    public static final String SERVER_RESPONSE_ID_CARD_HOLO_MISMATCHED = null;
    public static final String SERVER_RESPONSE_ID_CARD_TAMPERED = null;
    public static final String SDK_RESPONSE_MYKAD_VERSION_ERROR = null;
    public static final String SDK_RESPONSE_MYKAD_VERSION_UNKNOWN = null;
    public static final String SDK_RESPONSE_MYKAD_INVALID = null;
    // OCR HOLO END #####

    // SDK END HERE ....................................................

    // Values are assigned from the constant table at class load
    static {
        // This runs once, when the class is first initialised. Any field read from outside
        // therefore sees the loaded value rather than the declared null, except a read made while
        // this initializer is still running.
        StringTable.loadConstants(ErrorCode.class, 232);
    }
}
