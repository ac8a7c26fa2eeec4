/*
 * Scan settings for the card type reported as scan type 14. Unlike the fixed configs, it lets
 * callers toggle front-back scanning and face comparability through the inherited fields, and
 * setHighRes and setStableFrame are inherited unchanged. Every hologram, material, label,
 * landmark, font-size and multi-frame getter returns false and the matching setters ignore their
 * input. Default config is reported as true.
 */
package com.valvano.reader.Model.ScanConfig;

public class JordanIDConfig extends CardConfig {

    // Additional config

    // Field Scanning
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

    @Override
    public int getScanType() {
        return 14;
    }

    @Override
    public boolean isScanDefaultConfig() {
        // Returns true without reading mScanDefaultConfig, and the matching setter ignores its
        // argument.
        return true;
    }

    @Override
    public void setScanDefaultConfig(boolean scanDefaultConfig) {
        // Block
    }

    @Override
    public boolean isScanFrontBack() {
        // Backed by the inherited mScanFrontBack, which starts false, so front-back scanning stays
        // off until setScanFrontBack(true) is called.
        return mScanFrontBack;
    }

    @Override
    public void setScanFrontBack(boolean scanFrontBack) {
        mScanFrontBack = scanFrontBack;
    }

    @Override
    public boolean isCheckLandmark() {
        return false;
    }

    /**
     * Ignores its input, so isCheckLandmark returns false whatever is passed.
     */
    @Override
    public void setCheckLandmark(boolean checkLandmark) {

    }

    @Override
    public boolean isCheckFontSize() {
        return false;
    }

    @Override
    public void setCheckFontSize(boolean checkFontSize) {
        // Block
    }

    @Override
    public boolean isCheckFaceComparable() {
        // Reads the inherited flag that setCheckFaceComparable writes; it is false until set.
        return mCheckFaceComparable;
    }

    @Override
    public void setCheckFaceComparable(boolean checkFaceComparable) {
        mCheckFaceComparable = checkFaceComparable;
    }

    @Override
    public boolean isCheckHologram() {
        return false;
    }

    @Override
    public boolean isCheckHoloSwap() {
        return false;
    }

    @Override
    public boolean isCheckHoloFRSwap() {
        return false;
    }

    @Override
    public boolean isCheckHoloOCRSwap() {
        return false;
    }

    @Override
    public boolean isCheckHoloOCRFRSwap() {
        return false;
    }

    @Override
    public boolean isCheckHoloMaterial() {
        return false;
    }

    @Override
    public boolean isCheckOCRMaterial() {
        return false;
    }

    @Override
    public boolean isLabelCheckHoloDetection() {
        return false;
    }

    @Override
    public boolean isLabelCheckOCRDetection() {
        return false;
    }

    @Override
    public boolean isMultiFrameChecks() {
        return false;
    }

    // Block
    @Override
    public void setCheckHologram(boolean checkHologram) {

    }

    @Override
    public void setCheckHoloSwap(boolean checkHoloSwap) {

    }

    @Override
    public void setCheckHoloFRSwap(boolean checkHoloFRSwap) {

    }

    @Override
    public void setCheckHoloOCRSwap(boolean checkHoloOCRSwap) {

    }

    @Override
    public void setCheckHoloOCRFRSwap(boolean checkHoloOCRFRSwap) {

    }

    @Override
    public void setCheckHoloMaterial(boolean checkHoloMaterial) {

    }

    @Override
    public void setCheckOCRMaterial(boolean checkOCRMaterial) {

    }

    @Override
    public void setLabelCheckHoloDetection(boolean labelCheckHoloDetection) {
    }

    @Override
    public void setLabelCheckOCRDetection(boolean labelCheckOCRDetection) {

    }

    /**
     * Ignored like the other check setters, so isMultiFrameChecks always returns false.
     */
    @Override
    public void setMultiFrameChecks(boolean multiFrameChecks) {
    }
}
