/*
 * Declares the status strings for OCR and hologram outcomes; each is null until the static
 * initializer fills it from StringTable when the class is first used.
 */
package com.valvano.reader.Model.Enum;

import strings.StringTable;

public class IndicatorStatus {

    // --- OCR --- //
    public static final String OCR_CLOSE_BY_USER = null;
    /**
     * The OCR group has eight codes counting the close-by-user entry above. The hologram group
     * below repeats several of the same check kinds (close by user, material, label check,
     * timeout) with separate fields.
     */
    public static final String OCR_DOCUMENT_CHECK = null;
    public static final String OCR_ID_CARD_FRONT = null;
    public static final String OCR_ID_CARD_BACK = null;
    public static final String OCR_ID_NUMBER_FORMAT = null;
    public static final String OCR_LABEL_CHECK = null;
    public static final String OCR_MATERIAL = null;
    public static final String OCR_TIMEOUT = null;
    // --- OCR --- //

    // --- HOLOGRAM --- //
    public static final String HOLOGRAM_CLOSE_BY_USER = null;
    public static final String HOLOGRAM_PASS = null;
    public static final String HOLOGRAM_SWAP = null;
    public static final String HOLOGRAM_FACIAL_SWAP = null;
    public static final String HOLOGRAM_OCR_SWAP = null;
    public static final String HOLOGRAM_OCR_FACIAL_SWAP = null;
    public static final String HOLOGRAM_MATERIAL = null;
    public static final String HOLOGRAM_LABEL_CHECK = null;
    public static final String HOLOGRAM_TIMEOUT = null;
    public static final String HOLOGRAM_DOCUMENT_VERSION = null;
    // --- HOLOGRAM --- //

    // Values are assigned from the constant table at class load
    static {
        // Loads all eighteen fields in one call, and reading any field forces this to run first.
        StringTable.loadConstants(IndicatorStatus.class, 157);
    }
}
