package res;

import com.dorrobex.R;

/**
 * View ids of the card edit screen, pointing at the views of its layout in res/layout.
 */
public final class IdResources {
    public static final int cardNumberEdit = R.id.mb_card_number_edit;
    public static final int expiryDateEdit = R.id.mb_expiry_date_edit;
    public static final int ownerEdit = R.id.mb_owner_edit;
    public static final int cvvEdit = R.id.mb_cvv_edit;
    public static final int ibanEdit = R.id.mb_iban_edit;
    public static final int confirmButton = R.id.mb_confirm_button;
    public static final int toolbar = R.id.mb_toolbar;
}
