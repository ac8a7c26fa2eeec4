/*
 * Holds which fields and checks a scan of this card type uses. Ten field flags start true, and
 * every field getter except isScanNationality also returns true while the inherited default-config
 * switch is on. Face comparison, default config and front/back scanning are kept in inherited
 * fields that their setters write. The hologram, font size, multi-frame, landmark and OCR checks
 * report false, and their setters ignore the argument.
 */
package com.valvano.reader.Model.ScanConfig;

public class SingaporeIDConfig extends CardConfig {

    /**
     * A fresh config therefore scans every field.
     */
    private boolean mScanName = true;
    private boolean mScanGender = true;
    private boolean mScanRace = true;
    private boolean mScanCountryOfBirth = true;
    private boolean mScanDateOfBirth = true;
    private boolean mScanNationality = true;
    private boolean mScanAddress = true;
    private boolean mScanAddressChangeDate = true;
    private boolean mScanBloodType = true;
    private boolean mScanDateOfIssue = true;

    /**
     * Flag or default config; the getters below use the same rule except isScanNationality.
     */
    public boolean isScanName() {
        return mScanName || isScanDefaultConfig();
    }

    public void setScanName(boolean scanName) {
        this.mScanName = scanName;
    }

    public boolean isScanGender() {
        return mScanGender || isScanDefaultConfig();
    }

    public void setScanGender(boolean scanGender) {
        this.mScanGender = scanGender;
    }

    public boolean isScanRace() {
        return mScanRace || isScanDefaultConfig();
    }

    public void setScanRace(boolean scanRace) {
        this.mScanRace = scanRace;
    }

    public boolean isScanCountryOfBirth() {
        return mScanCountryOfBirth || isScanDefaultConfig();
    }

    public void setScanCountryOfBirth(boolean scanCountryOfBirth) {
        this.mScanCountryOfBirth = scanCountryOfBirth;
    }

    public boolean isScanDateOfBirth() {
        return mScanDateOfBirth || isScanDefaultConfig();
    }

    public void setScanDateOfBirth(boolean scanDateOfBirth) {
        this.mScanDateOfBirth = scanDateOfBirth;
    }

    /**
     * Unlike the other field getters here, this one does not consult isScanDefaultConfig, so
     * clearing the flag turns nationality off even in default mode.
     */
    public boolean isScanNationality() {
        return mScanNationality;
    }

    public void setScanNationality(boolean scanNationality) {
        this.mScanNationality = scanNationality;
    }

    public boolean isScanAddress() {
        return mScanAddress || isScanDefaultConfig();
    }

    public void setScanAddress(boolean scanAddress) {
        this.mScanAddress = scanAddress;
    }

    public boolean isScanAddressChangeDate() {
        return mScanAddressChangeDate || isScanDefaultConfig();
    }

    public void setScanAddressChangeDate(boolean scanAddressChangeDate) {
        this.mScanAddressChangeDate = scanAddressChangeDate;
    }

    public boolean isScanBloodType() {
        return mScanBloodType || isScanDefaultConfig();
    }

    public void setScanBloodType(boolean scanBloodType) {
        this.mScanBloodType = scanBloodType;
    }

    public boolean isScanDateOfIssue() {
        return mScanDateOfIssue || isScanDefaultConfig();
    }

    public void setScanDateOfIssue(boolean scanDateOfIssue) {
        this.mScanDateOfIssue = scanDateOfIssue;
    }

    /**
     * Constant code for this config; SingaporeDLConfig returns 9 and SingaporeVPConfig 8.
     */
    @Override
    public int getScanType() {
        return 6;
    }

    /**
     * Read from the inherited field that setCheckFaceComparable writes.
     */
    @Override
    public boolean isCheckFaceComparable() {
        return mCheckFaceComparable;
    }

    /**
     * This and the other fixed-false checks stay off whatever their setters are given.
     */
    @Override
    public boolean isCheckHoloMaterial() {
        return false;
    }

    @Override
    public boolean isCheckHoloFRSwap() {
        return false;
    }

    @Override
    public boolean isCheckHoloOCRFRSwap() {
        return false;
    }

    @Override
    public boolean isCheckHoloOCRSwap() {
        return false;
    }

    @Override
    public boolean isCheckHoloSwap() {
        return false;
    }

    @Override
    public boolean isCheckFontSize() {
        return false;
    }

    @Override
    public boolean isMultiFrameChecks() {
        return false;
    }

    @Override
    public boolean isLabelCheckHoloDetection() {
        return false;
    }

    @Override
    public boolean isCheckHologram() {
        return false;
    }

    @Override
    public boolean isCheckLandmark() {
        return false;
    }

    @Override
    public void setCheckFaceComparable(boolean enable) {
        this.mCheckFaceComparable = enable;
    }

    /**
     * Ignores the argument, matching the getter that returns false; the same holds for the empty
     * setters below.
     */
    @Override
    public void setCheckHoloMaterial(boolean enable) {

    }

    @Override
    public void setCheckHoloFRSwap(boolean enable) {

    }

    @Override
    public void setCheckHoloOCRFRSwap(boolean enable) {

    }

    @Override
    public void setCheckHoloOCRSwap(boolean enable) {

    }

    @Override
    public void setCheckHoloSwap(boolean enable) {

    }

    @Override
    public void setCheckFontSize(boolean enable) {

    }

    @Override
    public void setMultiFrameChecks(boolean enable) {

    }

    @Override
    public void setLabelCheckHoloDetection(boolean enable) {

    }

    @Override
    public void setCheckHologram(boolean enable) {

    }

    @Override
    public void setCheckLandmark(boolean enable) {

    }

    /**
     * Turning this on makes every field getter except isScanNationality return true.
     */
    @Override
    public void setScanDefaultConfig(boolean enable) {
        this.mScanDefaultConfig = enable;
    }

    /**
     * Stored in the inherited field, so front/back scanning can be switched here, unlike in
     * SingaporeDLConfig.
     */
    @Override
    public void setScanFrontBack(boolean enable) {
        this.mScanFrontBack = enable;
    }

    @Override
    public boolean isScanFrontBack() {
        return mScanFrontBack;
    }

    @Override
    public boolean isScanDefaultConfig() {
        return mScanDefaultConfig;
    }

    /**
     * The OCR label and material checks are fixed off like the hologram checks.
     */
    @Override
    public boolean isLabelCheckOCRDetection() { return false; }

    @Override
    public void setLabelCheckOCRDetection(boolean enable) { }

    @Override
    public boolean isCheckOCRMaterial() { return false; }

    @Override
    public void setCheckOCRMaterial(boolean enable) { }
}
