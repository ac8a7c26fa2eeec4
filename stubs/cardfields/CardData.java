// Stand-in for Microblink BlinkCard's edited card data: the values the edit screen returns, written as Intent extras.
package cardfields;

import android.content.Intent;

public final class CardData {
    public static final String EXTRA_CARD_NUMBER = "com.microblink.blinkcard.edit.cardNumber";
    public static final String EXTRA_OWNER = "com.microblink.blinkcard.edit.owner";
    public static final String EXTRA_CVV = "com.microblink.blinkcard.edit.cvv";
    public static final String EXTRA_EXPIRY_DATE = "com.microblink.blinkcard.edit.expiryDate";
    public static final String EXTRA_IBAN = "com.microblink.blinkcard.edit.iban";

    private final String cardNumber;
    private final String owner;
    private final String cvv;
    private final String expiryDate;
    private final String iban;

    public CardData(String cardNumber, String owner, String cvv, String expiryDate, String iban) {
        this.cardNumber = cardNumber;
        this.owner = owner;
        this.cvv = cvv;
        this.expiryDate = expiryDate;
        this.iban = iban;
    }

    public void saveToIntent(Intent intent) {
        intent.putExtra(EXTRA_CARD_NUMBER, cardNumber);
        intent.putExtra(EXTRA_OWNER, owner);
        intent.putExtra(EXTRA_CVV, cvv);
        intent.putExtra(EXTRA_EXPIRY_DATE, expiryDate);
        intent.putExtra(EXTRA_IBAN, iban);
    }
}
