// Stand-in for Microblink BlinkID's DateResult: a recognized date field and its original text.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

public class DateResult {
    private final String originalString;

    public DateResult(String originalString) {
        this.originalString = originalString;
    }

    /** The parsed date (getDate), or null when no date was read. */
    public qf.a_2 a() {
        return originalString == null || originalString.isEmpty() ? null : new qf.a_2(originalString);
    }

    /** The date as printed on the document (getOriginalDateString). */
    public String b() {
        return originalString;
    }

    /** The date as printed on the document, as the MRZ date getter names it. */
    public String c() {
        return originalString;
    }

    /** The date as printed on the document (getOriginalDateString, as the card edit screen names it). */
    public String getOriginalDateString() {
        return originalString;
    }

    @Override
    public String toString() {
        return originalString;
    }
}
