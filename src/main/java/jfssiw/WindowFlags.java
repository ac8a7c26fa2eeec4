package jfssiw;

import android.view.Window;

/**
 * Window flag helper: sets the given flags within the mask on a window.
 */
public final class WindowFlags {
    private WindowFlags() {}

    public static void set(Window window, int flags, int mask) {
        window.setFlags(flags, mask);
    }
}
