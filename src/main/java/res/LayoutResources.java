package res;

import com.dorrobex.R;

/**
 * Layouts of the card edit screen.
 */
public final class LayoutResources {
    public static final int blinkCardEditActivity = R.layout.mb_blinkcard_edit_activity;
    public static final int dialogMessage = R.layout.mb_dialog_message;
}
