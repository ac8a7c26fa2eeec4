package com.valvano.reader.Model.Enum;

import strings.StringTable;

/**
 * Process states, all declared 0 until the static block assigns them.
 */
public class ProcessStatus {

    public static final int STATUS_IN_PROCESS = 0;
    public static final int STATUS_IN_STANDBY = 0;
    public static final int STATUS_END_OCR = 0;
    public static final int STATUS_END_HOLOGRAM = 0;

    // Values are assigned from the constant table at class load
    static {
        StringTable.loadConstants(ProcessStatus.class, 357);
    }
}
