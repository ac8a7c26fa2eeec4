// Stand-in for Microblink BlinkCard's BlinkCardRecognizer (the native card reader is not served). Its Result holds the
// card fields it is given (by a caller or a test), named as below.
package com.microblink.blinkid.entities.recognizers.blinkcard;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.DateResult;

public class BlinkCardRecognizer extends Recognizer<BlinkCardRecognizer.Result> {
    public BlinkCardRecognizer() {
        super(new Result());
    }

    public Result getResult() {
        return i();
    }

    public static final class Result extends Recognizer.Result {
        public static final String CARD_NUMBER = "cardNumber";
        public static final String EXPIRY_DATE = "expiryDate";
        public static final String OWNER = "owner";
        public static final String CVV = "cvv";
        public static final String IBAN = "iban";

        public String getCardNumber() {
            return text(CARD_NUMBER);
        }

        public DateResult getExpiryDate() {
            return new DateResult(text(EXPIRY_DATE));
        }

        public String getOwner() {
            return text(OWNER);
        }

        public String getCvv() {
            return text(CVV);
        }

        public String getIban() {
            return text(IBAN);
        }

        private String text(String field) {
            Object value = get(field);
            return value == null ? "" : value.toString();
        }
    }
}
