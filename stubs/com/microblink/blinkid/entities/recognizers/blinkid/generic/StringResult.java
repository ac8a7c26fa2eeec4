// Stand-in for Microblink BlinkID's StringResult: a recognized text field.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

public class StringResult {
    private final String value;

    public StringResult(String value) {
        this.value = value;
    }

    /** The field's text (value). */
    public String b() {
        return value;
    }

    /** Whether nothing was read (isEmpty). */
    public boolean a() {
        return value == null || value.isEmpty();
    }

    @Override
    public String toString() {
        return value;
    }
}
