package com.lormero.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Tells whether the host app is a debuggable build. */
final class DebugChecker {
    private DebugChecker() {}

    static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
