package res;

import com.dorrobex.R;

/**
 * Default out and in animations of the text switcher.
 */
public final class SwitcherAnimations {
    public static final int textOut = R.anim.mb_text_out;
    public static final int textIn = R.anim.mb_text_in;
}
