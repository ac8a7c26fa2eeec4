package res;

import com.dorrobex.R;

/**
 * Themes of the card edit screen.
 */
public final class ThemeResources {
    public static final int defaultEditTheme = R.style.MbBlinkCardEditTheme;
}
