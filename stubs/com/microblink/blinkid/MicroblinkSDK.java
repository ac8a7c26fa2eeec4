// Stand-in for Microblink BlinkID's MicroblinkSDK (licence setup); the engine is not served.
// Only the members com.valvano.reader.LicenseCallback calls. The licence call accepts no key.
package com.microblink.blinkid;

import android.content.Context;

public final class MicroblinkSDK {
    /** Intent-data persistence switch; nothing to switch in this stand-in. */
    public static void e(boolean enabled) {
    }

    /** Licence-key setup: this stand-in accepts no key and always refuses. */
    public static void d(String licenseKey, Context context) {
        throw new IllegalStateException("Microblink licence refused: no licence engine available");
    }
}
