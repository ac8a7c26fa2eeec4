/*
 * Holds the scan options for scan type 0. Every check is fixed off, including front/back and
 * landmark: those getters return false and their setters discard the argument. The default-config
 * flag is always reported as on. Face comparison is the only flag kept in state. The stable frame
 * value comes from CardConfig and cannot be changed through this class.
 */
package com.valvano.reader.Model.ScanConfig;

public class PassportConfig extends CardConfig {

    @Override
    public int getScanType() {
        // Scan type 0, compared with 1 for MyKadConfig and 2 for MyTenteraConfig.
        return 0;
    }

    @Override
    public boolean isLabelCheckOCRDetection() { return false; }

    @Override
    public void setLabelCheckOCRDetection(boolean mLabelCheckOCRDetection) { }

    @Override
    public boolean isLabelCheckHoloDetection() { return false; }

    @Override
    public void setLabelCheckHoloDetection(boolean mLabelCheckHoloDetection) { }

    @Override
    public boolean isCheckFontSize() { return false; }

    @Override
    public void setCheckFontSize(boolean mCheckFontSize) { }

    @Override
    public boolean isCheckHoloSwap() { return false; }

    @Override
    public void setCheckHoloSwap(boolean mCheckHoloSwap) { }

    @Override
    public boolean isCheckHoloMaterial() { return false; }

    @Override
    public void setCheckHoloMaterial(boolean mCheckHoloMaterial) { }

    @Override
    public boolean isCheckOCRMaterial() { return false; }

    @Override
    public void setCheckOCRMaterial(boolean mCheckOCRMaterial) { }

    @Override
    public boolean isCheckHologram() {
        return false;
    }

    @Override
    public void setCheckHologram(boolean mCheckHologram) { }

    @Override
    public boolean isScanDefaultConfig() { return true; }

    @Override
    public void setScanDefaultConfig(boolean scanDefaultConfig) { }

    @Override
    public boolean isMultiFrameChecks() { return false; }

    @Override
    public void setMultiFrameChecks(boolean mMultiFrameChecks) { }

    @Override
    public boolean isCheckHoloOCRSwap() { return false; }

    @Override
    public void setCheckHoloOCRSwap(boolean mCheckHoloOCRSwap) { }

    @Override
    public boolean isCheckHoloFRSwap() { return false; }

    @Override
    public void setCheckHoloFRSwap(boolean mCheckHoloFRSwap) { }

    @Override
    public boolean isCheckHoloOCRFRSwap() { return false; }

    @Override
    public void setCheckHoloOCRFRSwap(boolean mCheckHoloOCRFRSwap) { }

    @Override
    public boolean isScanFrontBack() {
        // Always false, whatever is passed to setScanFrontBack below, since that setter discards
        // its argument.
        return false;
    }

    @Override
    public void setScanFrontBack(boolean mScanFrontBack) { }

    /**
     * The argument is discarded, so isCheckLandmark always returns false.
     */
    @Override
    public void setCheckLandmark(boolean mCheckLandmark) { }

    @Override
    public boolean isCheckLandmark() {
        return false;
    }

    @Override
    public boolean isCheckFaceComparable() {
        // The one flag this class keeps in state, stored in the inherited field.
        return mCheckFaceComparable;
    }

    @Override
    public void setCheckFaceComparable(boolean checkFaceComparable) {
        this.mCheckFaceComparable = checkFaceComparable;
    }

    @Override
    public int getStableFrame() {
        // Delegates to CardConfig, so the value is whatever CardConfig holds; this class never
        // changes it.
        return super.getStableFrame();
    }

    /**
     * Empty override: frame counts passed here are dropped, leaving getStableFrame unchanged.
     */
    @Override
    public void setStableFrame(int frame) { }
}
