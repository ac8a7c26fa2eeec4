package com.valvano.reader.Model.Enum;

import strings.StringTable;

/**
 * All five codes are declared 0 here, so they only become distinct through the static block below.
 */
public class BillingStatus {

    public static final int FAIL = 0;
    public static final int PENDING = 0;
    public static final int CRASH = 0;
    public static final int TIMEOUT = 0;
    public static final int COMPLETE = 0;

    // Values are assigned from the constant table at class load
    static {
        // Runs once, when the class is first initialised.
        StringTable.loadConstants(BillingStatus.class, 294);
    }
}
