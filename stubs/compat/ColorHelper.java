// Stand-in for the engine's colour helper (as androidx ContextCompat.getColor): a colour resource in the context's theme.
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorHelper {
    private ColorHelper() {}

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
