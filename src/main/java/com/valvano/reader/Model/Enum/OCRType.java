/*
 * Lists document type codes and converts a document type number into two other numbering schemes:
 * a scan type and an OCR type. Both converters are plain switch tables keyed on literal numbers.
 * They take no account of the values the static initializer assigns to the fields, so a change to
 * the table and a change to these switches have to be made together.
 */
package com.valvano.reader.Model.Enum;

import strings.StringTable;

public class OCRType {

    public static final int ID_MYS_MYKAD = 0;
    public static final int ID_MYS_MYPR = 0;
    public static final int ID_MYS_IKAD = 0;
    public static final int ID_MYS_MYDL = 0;
    public static final int ID_JOR_NRIC = 0;
    public static final int ID_SGP_NRIC = 0;
    public static final int ID_SGP_VPC = 0;
    public static final int ID_PSP_MRTD = 0;
    public static final int ID_IDN_EKTP = 0;
    public static final int ID_MYS_MYTENTERA = 0;
    public static final int ID_SGP_WPC = 0;
    public static final int ID_SGP_DLC = 0;
    public static final int ID_THA_DLC_35 = 0;
    public static final int ID_THA_DLC_65 = 0;
    public static final int ID_THA_NIDC = 0;

    // Values are assigned from the constant table at class load
    static {
        StringTable.loadConstants(OCRType.class, 210);
    }

    /**
     * Case 1 is absent, so input 1 falls to the default and returns 0, as do negatives and
     * anything above 14. For example, 5 returns 2 and 9 returns 7. The results run from 1 to 15,
     * except that 5 is never produced.
     */
    public static int getDocumentTypeForAPI(int docType){
        int scanType;
        switch (docType){
            case 0:
                scanType = 1;
                break;
            case 2:
                scanType = 4;
                break;
            case 3:
                scanType = 3;
                break;
            case 4:
                scanType = 6;
                break;
            case 5:
                scanType = 2;
                break;
            case 6:
                scanType = 8;
                break;
            case 7:
                scanType = 10;
                break;
            case 8:
                scanType = 9;
                break;
            case 9:
                scanType = 7;
                break;
            case 10:
                scanType = 11;
                break;
            case 11:
                scanType = 12;
                break;
            case 12:
                scanType = 13;
                break;
            case 13:
                scanType = 14;
                break;
            case 14:
                scanType = 15;
                break;
            default:
                // 0 is returned only for unmapped input, since no case yields 0.
                scanType = 0;
        }
        return scanType;
    }

    /**
     * Only seven inputs have a mapping: 0, 1, 2, 10, 11, 12 and 13. Every other value, such as 3
     * or 14, returns 0. Each non-zero result occurs once, so two inputs never share a mapped
     * value.
     */
    public static int getOCRTypeForAPI(int docType){
        int ocrType;
        switch (docType){
            case 0:
                ocrType = 4;
                break;
            case 1:
                ocrType = 1;
                break;
            case 2:
                ocrType = 9;
                break;
            case 10:
                ocrType = 11;
                break;
            case 11:
                ocrType = 3;
                break;
            case 12:
                ocrType = 5;
                break;
            case 13:
                ocrType = 6;
                break;

            default:
                ocrType = 0;
        }
        return ocrType;
    }

}
