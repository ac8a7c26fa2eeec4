package res;

import com.dorrobex.R;

/**
 * Theme attributes of the card edit screen.
 */
public final class AttrResources {
    public static final int editThemeAttribute = R.attr.mb_blinkCardEditTheme;
}
