// Stand-in for the engine's colour compat helper (as androidx ContextCompat.getColor): a colour resource in the context's theme.
package s;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorCompat {
    private ColorCompat() {}

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
