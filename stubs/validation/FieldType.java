// Stand-in for Microblink BlinkCard's edit-field types, each with the check a value of that field must pass.
package validation;

public enum FieldType {
    CARD_NUMBER, EXPIRY_DATE, OWNER, CVV, IBAN;

    public boolean isValid(String value) {
        String v = value == null ? "" : value.replace(" ", "");
        switch (this) {
            case CARD_NUMBER:
                return v.matches("\\d{12,19}") && luhn(v);
            case EXPIRY_DATE:
                if (!v.matches("\\d{2}/(\\d{2}|\\d{4})")) {
                    return false;
                }
                int month = Integer.parseInt(v.substring(0, 2));
                return month >= 1 && month <= 12;
            case OWNER:
                return !v.isEmpty();
            case CVV:
                return v.matches("\\d{3,4}");
            case IBAN:
                return v.matches("[A-Z]{2}\\d{2}[A-Z0-9]{11,30}") && ibanChecksum(v);
            default:
                return false;
        }
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean dbl = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    private static boolean ibanChecksum(String iban) {
        String moved = iban.substring(4) + iban.substring(0, 4);
        int rem = 0;
        for (char c : moved.toCharArray()) {
            int n = Character.getNumericValue(c);
            rem = (n > 9 ? rem * 100 : rem * 10) + n;
            rem %= 97;
        }
        return rem == 1;
    }
}
