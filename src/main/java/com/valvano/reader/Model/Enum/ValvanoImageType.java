/*
 * Image kind codes, all declared 0 and given their values by StringTable when the class loads; as
 * the usage note shows, callers read the fields directly as ValvanoImageType.FACE.
 */
package com.valvano.reader.Model.Enum;

import strings.StringTable;

public class ValvanoImageType {

    public static final int FACE = 0;
    public static final int FRONT = 0;
    public static final int BACK = 0;
    public static final int SIGNATURE = 0;
    public static final int BARCODE = 0;
    public static final int DEBUGIMAGE = 0;
    public static final int HOLOIMAGE = 0;
    public static final int CROPPEDFACE = 0;
    public static final int UNCROPFRONT = 0;
    public static final int UNCROPBACK = 0;
    public static final int PASSPORTCOVER = 0;
    public static final int PASSPORT = 0;
    public static final int DEFAULT = 0;

    // Usage:(ValvanoImageType.FACE)

    // Values are assigned from the constant table at class load
    static {
        // This one call fills all thirteen fields, from FACE through DEFAULT.
        StringTable.loadConstants(ValvanoImageType.class, 230);
    }
}
