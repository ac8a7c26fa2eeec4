/*
 * Fixes the scan settings for this card type: it reports scan type 10 and turns every setter
 * except setCheckFaceComparable and the inherited setHighRes into a no-op. The getters return
 * constants: true for default config, and false for front-back, landmark, font size and every
 * hologram, material, label and multi-frame check. Face comparability reads and writes the
 * inherited field. The stable-frame count stays at the inherited default of 2 because
 * setStableFrame is overridden to do nothing.
 */
package com.valvano.reader.Model.ScanConfig;

public class EKTPConfig extends CardConfig {

    @Override
    public int getScanType() {
        return 10;
    }

    // Cannot disable automatic checks -> auto true
    @Override
    public boolean isScanDefaultConfig() {
        return true;
    }

    /**
     * Ignores its argument, so isScanDefaultConfig keeps returning true.
     */
    @Override
    public void setScanDefaultConfig(boolean scanDefaultConfig) {
        // Block
    }

    @Override
    public boolean isScanFrontBack() {
        return false;
    }

    @Override
    public void setScanFrontBack(boolean scanFrontBack) {
        // Block
    }

    @Override
    public boolean isCheckLandmark() {
        return false;
    }

    @Override
    public void setCheckLandmark(boolean checkLandmark) {
        // Block
    }

    @Override
    public boolean isCheckFontSize() {
        return false;
    }

    @Override
    public void setCheckFontSize(boolean checkFontSize) {
        // Block
    }

    /**
     * Face comparability is the only check flag backed by a field in this class, and it starts
     * false from CardConfig.
     */
    @Override
    public boolean isCheckFaceComparable() {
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

    /**
     * Like setCheckHologram above, each hologram, material and label setter is empty, so the
     * matching getters keep returning false.
     */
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

    @Override
    public void setMultiFrameChecks(boolean multiFrameChecks) {
        // Block
    }

    @Override
    public int getStableFrame() {
        // Delegates to the inherited mStableFrame, which stays 2 because the setter below discards
        // its input and nothing in this class writes the field.
        return super.getStableFrame();
    }

    /**
     * Discards the argument: calling setStableFrame(5) leaves getStableFrame returning 2.
     */
    @Override
    public void setStableFrame(int stableFrame) {
        // Block
    }
}
