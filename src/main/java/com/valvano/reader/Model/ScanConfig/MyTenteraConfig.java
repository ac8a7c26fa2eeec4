/*
 * Holds the scan options for scan type 2, with most checks fixed off: their getters return false
 * and their setters discard the argument. The default-config flag is always reported as on. Only
 * front/back, landmark and face comparison keep state, in inherited fields. Unlike MyKadConfig,
 * the landmark setter does not touch the front/back flag.
 */
package com.valvano.reader.Model.ScanConfig;

public class MyTenteraConfig extends CardConfig {

    @Override
    public int getScanType() {
        // Scan type 2, compared with 1 for MyKadConfig and 0 for PassportConfig.
        return 2;
    }

    @Override
    public boolean isLabelCheckOCRDetection() { return false; }

    /**
     * The setter body is empty, so the value is discarded; this and the other fixed checks stay
     * false whatever is configured.
     */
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

    /**
     * Always true, and the setter below ignores its argument, so anything that reads this config
     * sees default scanning enabled.
     */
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
        // Reads only mScanFrontBack; the landmark flag does not feed into this result here.
        return mScanFrontBack;
    }

    @Override
    public void setScanFrontBack(boolean mScanFrontBack) {
        this.mScanFrontBack = mScanFrontBack;
    }

    @Override
    public void setCheckLandmark(boolean mCheckLandmark) {
        // Stores only the landmark flag; mScanFrontBack is left as it was.
        this.mCheckLandmark = mCheckLandmark;
    }

    @Override
    public boolean isCheckLandmark() {
        return mCheckLandmark;
    }

    @Override
    public boolean isCheckFaceComparable() {
        return mCheckFaceComparable;
    }

    @Override
    public void setCheckFaceComparable(boolean checkFaceComparable) {
        this.mCheckFaceComparable = checkFaceComparable;
    }
}
