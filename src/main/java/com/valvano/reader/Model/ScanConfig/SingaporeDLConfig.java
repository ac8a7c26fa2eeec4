/*
 * Holds which fields and checks a scan of this card type uses. Each of the four field flags starts
 * true, and its getter also returns true while the inherited default-config switch is on. Face
 * comparison and default config are kept in inherited fields. Front/back scanning and the
 * hologram, font size, multi-frame, landmark and OCR checks report false, and their setters ignore
 * the argument.
 */
package com.valvano.reader.Model.ScanConfig;

public class SingaporeDLConfig extends CardConfig {
    /**
     * Clearing one of these flags takes effect only while default config is off.
     */
    private boolean mScanName = true;
    private boolean mScanDateOfBirth = true;
    private boolean mScanDateIssued = true;
    private boolean mScanDateExpiry = true;

    /**
     * True when the flag is set or default config is on; the other field getters here follow the
     * same rule.
     */
    public boolean isScanName() {
        return mScanName || isScanDefaultConfig();
    }

    public void setScanName(boolean scanName) {
        this.mScanName = scanName;
    }

    public boolean isScanDateOfBirth() {
        return mScanDateOfBirth || isScanDefaultConfig();
    }

    public void setScanDateOfBirth(boolean scanDateOfBirth) {
        this.mScanDateOfBirth = scanDateOfBirth;
    }

    public boolean isScanDateIssued() {
        return mScanDateIssued || isScanDefaultConfig();
    }

    public void setScanDateIssued(boolean scanDateIssued) {
        this.mScanDateIssued = scanDateIssued;
    }

    public boolean isScanDateExpiry() {
        return mScanDateExpiry || isScanDefaultConfig();
    }

    public void setScanDateExpiry(boolean scanDateExpiry) {
        this.mScanDateExpiry = scanDateExpiry;
    }

    /**
     * Constant code for this config; SingaporeIDConfig returns 6 and SingaporeVPConfig 8.
     */
    @Override
    public int getScanType() {
        return 9;
    }

    /**
     * Read from the inherited field that setCheckFaceComparable writes, so this check can really
     * be switched.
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
     * Turning this on makes every field getter above return true.
     */
    @Override
    public void setScanDefaultConfig(boolean enable) {
        this.mScanDefaultConfig = enable;
    }

    /**
     * Ignored, so isScanFrontBack stays false here, whereas SingaporeIDConfig and
     * SingaporeVPConfig store the value.
     */
    @Override
    public void setScanFrontBack(boolean enable) {

    }

    @Override
    public boolean isScanFrontBack() {
        return false;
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
