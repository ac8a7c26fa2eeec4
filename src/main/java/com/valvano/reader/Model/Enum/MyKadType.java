/*
 * Defines MyKad type codes that StringTable loads at class load, and maps a numeric type to a
 * display string through getMyKadType.
 */
package com.valvano.reader.Model.Enum;

import strings.StringTable;

public class MyKadType {

    public static final int OLD_MY_KAD = 0;
    public static final int NEW_MY_KAD = 0;

    public static final int MY_PR = 0;
    public static final int MY_KAS = 0;
    public static final int MY_POCA = 0;

    // Values are assigned from the constant table at class load
    static {
        StringTable.loadConstants(MyKadType.class, 177);
    }

    /**
     * Maps 1 to 5 onto five distinct table strings and every other input, including 0 and
     * negatives, onto a sixth fallback string. The case labels are literal numbers, not the fields
     * above, so the mapping does not follow whatever values those fields receive.
     */
    public static String getMyKadType(int type){
        String typeStr;
        switch (type){
            case 1:
                typeStr = StringTable.get(8911);
                break;
            case 2:
                typeStr = StringTable.get(8910);
                break;
            case 3:
                typeStr = StringTable.get(8909);
                break;
            case 4:
                typeStr = StringTable.get(8908);
                break;
            case 5:
                typeStr = StringTable.get(8907);
                break;
                default:
                    typeStr = StringTable.get(8906);
        }
        return typeStr;
    }
}
