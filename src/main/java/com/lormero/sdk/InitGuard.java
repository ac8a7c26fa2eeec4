package com.lormero.sdk;

import android.content.Context;

/** Checks the context handed to MobileSdk.init. */
final class InitGuard {
    private InitGuard() {}

    static void check(Context context) {
        if (context == null || context.getApplicationContext() == null)
            throw new IllegalArgumentException("MobileSdk.init needs an application context");
    }
}
