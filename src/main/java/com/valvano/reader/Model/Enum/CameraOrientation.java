package com.valvano.reader.Model.Enum;

import strings.StringTable;

/**
 * Like the other numeric code classes, every orientation is declared 0 and gets its value from the
 * static block.
 */
public class CameraOrientation {

    public static final int LANDSCAPE_LEFT = 0;
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE_RIGHT = 0;
    public static final int PORTRAIT_UPSIDE_DOWN = 0;

    // Values are assigned from the constant table at class load
    static {
        StringTable.loadConstants(CameraOrientation.class, 206);
    }
}
