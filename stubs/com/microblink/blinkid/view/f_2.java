// Stand-in for Microblink's NotSupportedReason (obfuscated f_2): why recognition cannot run on this device or licence.
package com.microblink.blinkid.view;

public enum f_2 {
    BLACKLISTED_DEVICE,
    INVALID_OR_MISSING_LICENSE,
    NO_CAMERA,
    UNSUPPORTED_ANDROID_VERSION,
    UNSUPPORTED_PROCESSOR_ARCHITECTURE,
    CUSTOM_UI_FORBIDDEN
}
