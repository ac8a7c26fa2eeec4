/*
 * Holds which fields and checks a scan of this card type uses. Six field flags start true, and
 * each field getter returns its flag alone, without consulting the default-config switch. Face
 * comparison, default config and front/back scanning are kept in inherited fields that their
 * setters write. The hologram, font size, multi-frame, landmark and OCR checks report false, and
 * their setters ignore the argument.
 */
package com.valvano.reader.Model.ScanConfig;

public class SingaporeVPConfig extends CardConfig {

    /**
     * A fresh config therefore scans every field.
     */
    private boolean mScanName = true;
    private boolean mScanDateOfBirth = true;
    private boolean mScanGender = true;
    private boolean mScanNationality = true;
    private boolean mScanDateIssued = true;
    private boolean mScanDateExpiry = true;

    /**
     * Returns the flag alone; unlike SingaporeDLConfig and SingaporeIDConfig, default config does
     * not force it on, and the same holds for the getters below.
     */
    public boolean isScanName() {
        return mScanName;
    }

    public void setScanName(boolean scanName) {
        this.mScanName = scanName;
    }

    public boolean isScanDateOfBirth() {
        return mScanDateOfBirth;
    }

    public void setScanDateOfBirth(boolean scanDateOfBirth) {
        this.mScanDateOfBirth = scanDateOfBirth;
    }

    public boolean isScanGender() {
        return mScanGender;
    }

    public void setScanGender(boolean scanGender) {
        this.mScanGender = scanGender;
    }

    public boolean isScanNationality() {
        return mScanNationality;
    }

    public void setScanNationality(boolean scanNationality) {
        this.mScanNationality = scanNationality;
    }

    public boolean isScanDateIssued() {
        return mScanDateIssued;
    }

    public void setScanDateIssued(boolean scanDateIssued) {
        this.mScanDateIssued = scanDateIssued;
    }

    public boolean isScanDateExpiry() {
        return mScanDateExpiry;
    }

    public void setScanDateExpiry(boolean scanDateExpiry) {
        this.mScanDateExpiry = scanDateExpiry;
    }

    /**
     * Constant code for this config; SingaporeIDConfig returns 6 and SingaporeDLConfig 9.
     */
    @Override
    public int getScanType() {
        return 8;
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
     * Stored in the inherited field; in this class only isScanDefaultConfig reads it back, and no
     * field getter depends on it.
     */
    @Override
    public void setScanDefaultConfig(boolean enable) {
        this.mScanDefaultConfig = enable;
    }

    /**
     * Stored, so front/back scanning can be switched here, unlike in SingaporeDLConfig.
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
