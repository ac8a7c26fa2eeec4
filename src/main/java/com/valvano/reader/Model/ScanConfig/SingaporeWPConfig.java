/*
 * Holds the on/off choices for one card type, which reports scan type 7: a flag for each field to
 * read from the front and back sides, plus the face-comparison, front/back and default-config
 * switches, which are kept in fields inherited from CardConfig. Every hologram, material,
 * font-size, landmark, multi-frame and OCR label check is fixed at false, and its setter drops the
 * value. Callers can therefore set any flag in any order, but only the field toggles and the three
 * inherited switches ever change what the getters return.
 */
package com.valvano.reader.Model.ScanConfig;

public class SingaporeWPConfig extends CardConfig {
    /**
     * Front-side field toggles all start true, so a new config reads every field until a setter
     * turns one off.
     */
    private boolean mScanEmployer = true;
    private boolean mScanSector = true;
    private boolean mScanFrontName = true;
    private boolean mScanEmploymentOccupation = true;
    private boolean mScanDateApplication = true;
    private boolean mScanFrontDateIssued = true;
    private boolean mScanFrontDateExpiry = true;

    /**
     * Back-side toggles also start true. Name, issue date and expiry date appear on both sides as
     * separate Front and Back flags, so turning off one side's copy leaves the other side's copy
     * on.
     */
    private boolean mScanBackName = true;
    private boolean mScanDateOfBirth = true;
    private boolean mScanGender = true;
    private boolean mScanNationality = true;
    private boolean mScanBackDateIssued = true;
    private boolean mScanBackDateExpiry = true;

    @Override
    public int getScanType() {
        // A constant that does not depend on any flag, so every instance reports the same scan
        // type.
        return 7;
    }

    @Override
    public boolean isCheckFaceComparable() {
        // Reads the inherited field, so the value is whatever the base class or the setter below
        // last stored.
        return mCheckFaceComparable;
    }

    @Override
    public void setCheckFaceComparable(boolean checkFaceComparable) {
        mCheckFaceComparable = checkFaceComparable;
    }

    @Override
    public boolean isCheckHoloMaterial() {
        // Always false: the matching setter ignores its argument, so setCheckHoloMaterial(true)
        // followed by this getter still returns false.
        return false;
    }

    @Override
    public void setCheckHoloMaterial(boolean checkHoloMaterial) {}

    @Override
    public boolean isScanFrontBack() {
        // Backed by the inherited field, like face comparison and default config, so it is one of
        // only three base-class switches that this type lets callers change.
        return mScanFrontBack;
    }

    @Override
    public void setScanFrontBack(boolean scanFrontBack) {
        this.mScanFrontBack = scanFrontBack;
    }

    @Override
    public boolean isCheckHologram() {
        // Hologram checks are fixed off the same way. The no-op setters below keep the CardConfig
        // contract without storing anything.
        return false;
    }

    @Override
    public void setCheckHologram(boolean checkHologram) {}

    @Override
    public boolean isCheckFontSize() {
        return false;
    }

    @Override
    public void setCheckFontSize(boolean checkFontSize) {}

    @Override
    public boolean isCheckLandmark() {
        return false;
    }

    @Override
    public void setCheckLandmark(boolean checkLandmark) {}

    @Override
    public boolean isMultiFrameChecks() {
        return false;
    }

    @Override
    public void setMultiFrameChecks(boolean multiFrameChecks) {}

    @Override
    public boolean isScanDefaultConfig() {
        // Returns the stored inherited value; nothing in this type resets it when field toggles
        // change.
        return mScanDefaultConfig;
    }

    @Override
    public void setScanDefaultConfig(boolean scanDefaultConfig) {
        mScanDefaultConfig = scanDefaultConfig;
    }

    @Override
    public boolean isLabelCheckHoloDetection() {
        // Label-based holo detection is always off, so any caller that relies on it gets false for
        // this card type.
        return false;
    }

    @Override
    public void setLabelCheckHoloDetection(boolean labelCheckDetection) {}

    @Override
    public boolean isCheckHoloSwap() {
        // The four holo swap variants (plain, FR, OCR, OCR+FR) all return false, and their setters
        // are empty.
        return false;
    }

    @Override
    public void setCheckHoloSwap(boolean holoSwap) {}

    @Override
    public boolean isCheckHoloFRSwap() {
        return false;
    }

    @Override
    public void setCheckHoloFRSwap(boolean holoFRSwap) {}

    @Override
    public boolean isCheckHoloOCRSwap() {
        return false;
    }

    @Override
    public void setCheckHoloOCRSwap(boolean holoOCRSwap) {}

    @Override
    public boolean isCheckHoloOCRFRSwap() {
        return false;
    }

    @Override
    public void setCheckHoloOCRFRSwap(boolean holoOCRFRSwap) {}

    /**
     * From here on the field toggles are plain reads and writes, with no checks between flags.
     * Turning off both the front and back name leaves no name field selected.
     */
    public boolean isScanEmployer() {
        return mScanEmployer;
    }

    public void setScanEmployer(boolean scanEmployer) {
        mScanEmployer = scanEmployer;
    }

    public boolean isScanSector() {
        return mScanSector;
    }

    public void setScanSector(boolean scanSector) {
        mScanSector = scanSector;
    }

    public boolean isScanFrontName() {
        return mScanFrontName;
    }

    public void setScanFrontName(boolean scanFrontName) {
        mScanFrontName = scanFrontName;
    }

    public boolean isScanEmploymentOccupation() {
        return mScanEmploymentOccupation;
    }

    public void setScanEmploymentOccupation(boolean scanEmploymentOccupation) {
        mScanEmploymentOccupation = scanEmploymentOccupation;
    }

    public boolean isScanDateApplication() {
        return mScanDateApplication;
    }

    public void setScanDateApplication(boolean scanDateApplication) {
        mScanDateApplication = scanDateApplication;
    }

    public boolean isScanFrontDateIssued() {
        return mScanFrontDateIssued;
    }

    public void setScanFrontDateIssued(boolean scanFrontDateIssued) {
        mScanFrontDateIssued = scanFrontDateIssued;
    }

    public boolean isScanFrontDateExpiry() {
        return mScanFrontDateExpiry;
    }

    public void setScanFrontDateExpiry(boolean scanFrontDateExpiry) {
        mScanFrontDateExpiry = scanFrontDateExpiry;
    }

    public boolean isScanBackName() {
        return mScanBackName;
    }

    public void setScanBackName(boolean scanBackName) {
        mScanBackName = scanBackName;
    }

    public boolean isScanDateOfBirth() {
        return mScanDateOfBirth;
    }

    public void setScanDateOfBirth(boolean scanDateOfBirth) {
        mScanDateOfBirth = scanDateOfBirth;
    }

    public boolean isScanGender() {
        return mScanGender;
    }

    public void setScanGender(boolean scanGender) {
        mScanGender = scanGender;
    }

    public boolean isScanNationality() {
        return mScanNationality;
    }

    public void setScanNationality(boolean scanNationality) {
        mScanNationality = scanNationality;
    }

    public boolean isScanBackDateIssued() {
        return mScanBackDateIssued;
    }

    public void setScanBackDateIssued(boolean scanBackDateIssued) {
        mScanBackDateIssued = scanBackDateIssued;
    }

    public boolean isScanBackDateExpiry() {
        return mScanBackDateExpiry;
    }

    public void setScanBackDateExpiry(boolean scanBackDateExpiry) {
        mScanBackDateExpiry = scanBackDateExpiry;
    }

    @Override
    public boolean isLabelCheckOCRDetection() { return false; }

    @Override
    public void setLabelCheckOCRDetection(boolean enable) { }

    @Override
    public boolean isCheckOCRMaterial() { return false; }

    @Override
    public void setCheckOCRMaterial(boolean enable) { }
}
