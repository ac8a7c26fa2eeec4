/*
 * Holds the scan options for scan type 1. It adds its own per-card flags and overrides the
 * inherited accessors, which read and write fields from CardConfig. Name and address scanning are
 * reported as on whenever the default-config flag is set. Front/back scanning is reported as on
 * whenever the landmark check is on. Every setter simply stores its value, except
 * setCheckLandmark, which also updates the front/back flag.
 */
package com.valvano.reader.Model.ScanConfig;

public class MyKadConfig extends CardConfig {

    /**
     * Name, address and religion scanning start on; every other per-card flag starts off.
     */
    private boolean mScanName             = true;
    private boolean mScanAddress          = true;
    private boolean mScanCitizen          = false;
    private boolean mScanReligion         = true;
    private boolean mScanGender           = false;
    private boolean mScanChipNumber       = false;
    private boolean mScanOldICNumber      = false;
    private boolean mRejectOldIC          = false;
    private boolean mIsWarnOldIC          = false;
    private boolean mCheckGenderReligion  = false;
    private boolean mOCRCheck             = false;

    @Override
    public int getScanType() {
        // Scan type 1, compared with 0 for PassportConfig and 2 for MyTenteraConfig.
        return 1;
    }

    public boolean isScanName() {
        // True when either this flag or the inherited default-config flag is set, so
        // setScanName(false) has no effect while isScanDefaultConfig() returns true.
        return mScanName || isScanDefaultConfig();
    }


    public boolean isScanAddress() {
        // Same rule as isScanName: the default-config flag overrides a false address flag.
        return mScanAddress || isScanDefaultConfig();
    }

    public boolean isScanCitizen() {
        return mScanCitizen;
    }

    public boolean isScanReligion() {
        return mScanReligion;
    }

    public boolean isScanGender() {
        return mScanGender;
    }

    public boolean isScanChipNumber() {
        return mScanChipNumber;
    }

    public boolean isScanOldICNumber() {
        return mScanOldICNumber;
    }

    public boolean isRejectOldIC() {
        return mRejectOldIC;
    }

    public boolean isWarnOldIC() {
        return mIsWarnOldIC;
    }

    public boolean isCheckGenderReligion() {
        return mCheckGenderReligion;
    }

    public void setScanName(boolean scanName) {
        mScanName = scanName;
    }

    public void setScanAddress(boolean scanAddress) {
        mScanAddress = scanAddress;
    }

    public void setScanCitizen(boolean scanCitizen) {
        mScanCitizen = scanCitizen;
    }

    public void setScanReligion(boolean scanReligion) {
        mScanReligion = scanReligion;
    }

    public void setScanGender(boolean scanGender) {
        mScanGender = scanGender;
    }

    public void setScanChipNumber(boolean scanChipNumber) {
        mScanChipNumber = scanChipNumber;
    }

    public void setScanOldICNumber(boolean scanOldICNumber) { mScanOldICNumber = scanOldICNumber; }

    public void setRejectOldIC(boolean rejectOldIC) {
        mRejectOldIC = rejectOldIC;
    }

    public void setIsWarnOldIC(boolean isWarnOldIC) {
        mIsWarnOldIC = isWarnOldIC;
    }

    public void setCheckGenderReligion(boolean checkGenderReligion) {
        mCheckGenderReligion = checkGenderReligion;
    }

    @Override
    public boolean isScanDefaultConfig() {
        // Reads the inherited field; isScanName and isScanAddress both depend on it.
        return mScanDefaultConfig;
    }

    @Override
    public void setScanDefaultConfig(boolean scanDefaultConfig) {   mScanDefaultConfig = scanDefaultConfig;  }

    @Override
    public boolean isMultiFrameChecks() { return mMultiFrameChecks; }

    @Override
    public void setMultiFrameChecks(boolean multiFrameChecks) { mMultiFrameChecks = multiFrameChecks; }

    @Override
    public boolean isLabelCheckOCRDetection() { return mLabelCheckOCRDetection; }

    @Override
    public void setLabelCheckOCRDetection(boolean labelCheckOCRDetection) { mLabelCheckOCRDetection = labelCheckOCRDetection; }

    @Override
    public boolean isLabelCheckHoloDetection() { return mLabelCheckHoloDetection; }

    @Override
    public void setLabelCheckHoloDetection(boolean labelCheckHoloDetection) { mLabelCheckHoloDetection = labelCheckHoloDetection; }

    @Override
    public boolean isCheckHoloOCRSwap() { return mCheckHoloOCRSwap; }

    @Override
    public void setCheckHoloOCRSwap(boolean checkHoloOCRSwap) { mCheckHoloOCRSwap = checkHoloOCRSwap; }

    @Override
    public boolean isCheckHologram() {
        return mCheckHologram;
    }

    @Override
    public void setCheckHologram(boolean checkHologram) {
        mCheckHologram = checkHologram;
    }

    @Override
    public boolean isCheckHoloFRSwap() { return mCheckHoloFRSwap; }

    @Override
    public void setCheckHoloFRSwap(boolean checkHoloFRSwap) { mCheckHoloFRSwap = checkHoloFRSwap; }

    @Override
    public boolean isCheckHoloOCRFRSwap() { return mCheckHoloOCRFRSwap; }

    @Override
    public void setCheckHoloOCRFRSwap(boolean checkHoloOCRFRSwap) { mCheckHoloOCRFRSwap = checkHoloOCRFRSwap; }

    @Override
    public boolean isCheckHoloSwap() { return mCheckHoloSwap; }

    @Override
    public void setCheckHoloSwap(boolean checkHoloSwap) { mCheckHoloSwap = checkHoloSwap; }

    @Override
    public boolean isCheckHoloMaterial() { return mCheckHoloMaterial; }

    @Override
    public void setCheckHoloMaterial(boolean checkHoloMaterial) { mCheckHoloMaterial = checkHoloMaterial; }

    @Override
    public boolean isCheckOCRMaterial() { return mCheckOCRMaterial; }

    @Override
    public void setCheckOCRMaterial(boolean checkOCRMaterial) { mCheckOCRMaterial = checkOCRMaterial; }

    @Override
    public boolean isScanFrontBack() {
        // True if the landmark check or the front/back flag is set, so while the landmark check is
        // on, setScanFrontBack(false) does not make this return false.
        return mCheckLandmark || mScanFrontBack;
    }

    @Override
    public void setCheckFontSize(boolean checkFontSize) { mCheckFontSize = checkFontSize; }

    @Override
    public boolean isCheckFontSize() {
        return mCheckFontSize;
    }

    @Override
    public void setScanFrontBack(boolean scanFrontBack) {
        mScanFrontBack = scanFrontBack;
    }

    @Override
    public boolean isCheckLandmark() {
        return mCheckLandmark;
    }

    @Override
    public void setCheckLandmark(boolean checkLandmark) {
        mCheckLandmark = checkLandmark;
        // isScanFrontBack already sees the new landmark value. Passing true therefore stores true
        // in mScanFrontBack, while passing false stores mScanFrontBack's own current value. As a
        // result, turning the landmark check on and then off leaves isScanFrontBack() returning
        // true.
        setScanFrontBack(checkLandmark || isScanFrontBack());
    }

    @Override
    public boolean isCheckFaceComparable() {
        return mCheckFaceComparable;
    }

    @Override
    public void setCheckFaceComparable(boolean checkFaceComparable) {
        mCheckFaceComparable = checkFaceComparable;
    }

    public boolean isOCRCheck() { return mOCRCheck; }

    /**
     * mOCRCheck starts false and is read and written only through this getter and setter pair.
     */
    public void setOCRCheck(boolean OCRCheck) { mOCRCheck = OCRCheck; }
}
