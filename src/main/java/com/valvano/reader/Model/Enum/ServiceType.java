package com.valvano.reader.Model.Enum;

import strings.StringTable;

/**
 * Service kinds, declared 0 and given their values by the static block, so no two can be told
 * apart from the declarations alone.
 */
public class ServiceType {

    public static final int OCR_SCANNING = 0;
    public static final int HOLOGRAM = 0;
    public static final int LANDMARK = 0;
    public static final int FACE_MATCH = 0;
    public static final int KBA_VERIFICATION = 0;
    public static final int ID_VERIFICATION = 0;

    // Values are assigned from the constant table at class load
    static {
        StringTable.loadConstants(ServiceType.class, 331);
    }
}
